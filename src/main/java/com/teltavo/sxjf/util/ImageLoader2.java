/*
 * Starts a Glide request tied to the ImageView's context and loads the URL into that view.
 */
package com.teltavo.sxjf.util;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Glide 加载网络图片
 */
public class ImageLoader2 {

	/**
	 * @param placeholderRes 加载中显示的图片，0 为不设
	 */
	public static void load(String url, ImageView imageView, int placeholderRes) {
		DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url);
		if (placeholderRes != 0) {
			// The same resource serves as the error image, so a failed load leaves the placeholder
			// showing.
			request = request.placeholder(placeholderRes).error(placeholderRes);
		}
		request.into(imageView);
	}
}

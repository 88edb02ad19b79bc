/*
 * Holds a text label and left and right image views for one list item.
 */
package com.teltavo.sxjf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 可放置图片的item
 * 
 */
class ImageViewHolder {
	public TextView textView;
	public ImageView leftImageView;
	public ImageView rightImageView;
}

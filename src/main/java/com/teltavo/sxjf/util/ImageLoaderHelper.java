/*
 * Wraps one shared Universal Image Loader instance and a set of display presets for banners, shop,
 * heat and invite images, stub-backed images and fade-in images. init must run before any display
 * method, because imageLoader stays null until then. Most display methods build their own options,
 * store them in the shared displayOptions field and pass them on, so displayOptions always holds
 * the preset of the last such call. displayImage with a listener reuses whatever that field holds
 * at that moment, which is null if no preset call has run yet.
 */
package com.teltavo.sxjf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.teltavo.sxjf.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.teltavo.common.qqmta.AuthImageDownloader;

public class ImageLoaderHelper {

	public static ImageLoader imageLoader;

	private static DisplayImageOptions displayOptions;

	public static void init(Context context) {
		imageLoader = ImageLoader.getInstance();
		// API levels above 19 use the library's default downloader; level 19 and below plug in
		// AuthImageDownloader. Both branches otherwise share the same settings: priority
		// NORM_PRIORITY - 2 (3), a weak-reference memory cache, one cached size per image, MD5
		// disk file names and LIFO order, so the newest request is served first.
		if (Build.VERSION.SDK_INT > 19) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).memoryCache(new WeakMemoryCache()).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
			imageLoader.init(config);
		} else {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).memoryCache(new WeakMemoryCache()).denyCacheImageMultipleSizesInMemory().imageDownloader(new AuthImageDownloader(context)).diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
			imageLoader.init(config);
		}
	}

	public static void displayBanner(String uri, ImageView imageView) {
		// Banner preset: the default banner image is shown while loading, for an empty URI and on
		// failure, with memory and disk caching, RGB_565 pixels (no alpha) and IN_SAMPLE_INT
		// downsampling.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showStubImage(R.mipmap.bg_defult_banner)
				.showImageForEmptyUri(R.mipmap.bg_defult_banner).showImageOnFail(R.mipmap.bg_defult_banner)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();

		imageLoader.displayImage(uri, imageView, displayOptions);
	}

	public static void displayShopImage(String uri, ImageView imageView) {
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showStubImage(R.mipmap.im_shop)
				.showImageForEmptyUri(R.mipmap.im_shop).showImageOnFail(R.mipmap.im_shop)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		imageLoader.displayImage(uri, imageView, displayOptions);
	}

	public static void displayHeatImage(String uri, ImageView imageView) {

		// The later cacheInMemory(false) overrides the earlier true, so these images are cached on
		// disk only and decoded as ARGB_4444.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showStubImage(R.mipmap.ic_heat_defult)
				.showImageForEmptyUri(R.mipmap.ic_heat_defult).showImageOnFail(R.mipmap.ic_heat_defult)
				.cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_4444).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		imageLoader.displayImage(uri, imageView, displayOptions);
	}

	public static void displayInviteImage(String uri, ImageView imageView) {
		// As in the heat preset, the final cacheInMemory(false) wins, so invite images skip the
		// memory cache.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showStubImage(R.mipmap.iv_yaoqing_moren)
				.showImageForEmptyUri(R.mipmap.iv_yaoqing_moren).showImageOnFail(R.mipmap.iv_yaoqing_moren)
				.cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_4444).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		imageLoader.displayImage(uri, imageView, displayOptions);
	}

	public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		// Uses the shared displayOptions left by the most recent preset call, so the look depends
		// on call order.
		imageLoader.displayImage(uri, imageView, displayOptions, listener);
	}

	public static void displayImageWithStub(String uri, ImageView imageView, int stubImageRes) {
		// Builds its options inline and does not touch displayOptions, so later listener calls are
		// unaffected; the one resource serves as loading, empty-URI and failure image.
		imageLoader.displayImage(uri, imageView, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnFail(stubImageRes).showImageOnLoading(stubImageRes)
				.showImageForEmptyUri(stubImageRes).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build());

	}

	public static void displayFadeImage(String uri, ImageView imageView) {
		// Fades the bitmap in over 500 ms and decodes in full ARGB_8888; no stub or fallback
		// images are set.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheInMemory(true).cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(500))
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();

		imageLoader.displayImage(uri, imageView, displayOptions);
	}

	public static void displayArgbImage(String uri, ImageView imageView) {
		// The same as the fade preset but without the fade-in displayer.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();

		imageLoader.displayImage(uri, imageView, displayOptions);
	}

}

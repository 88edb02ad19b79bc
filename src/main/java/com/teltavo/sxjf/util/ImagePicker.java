/*
 * One shared instance keeps the callback last passed to handleActivityResult, and cropImage
 * reports to that stored callback. A crop therefore reports back only after some gallery or camera
 * result has set it. The caller starts openGallery or openCamera, forwards its onActivityResult to
 * handleActivityResult, and can pass the returned path to cropImage. Every file is written under
 * the activity's cache directory with a fixed name, so each pick or crop overwrites the previous
 * one.
 */
package com.teltavo.sxjf.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像选取：相册 / 拍照，取到的图片在应用内裁成正方形保存到 HEAD_IMAGE_PATH。
 * 结果都经 handleActivityResult 交给 PhotoResultCallback；cropImage 在回调中调用时，
 * 裁剪结果交给同一个回调的 onCropResult。
 */
public class ImagePicker {

	/**
	 * These codes tell which launch a returned result belongs to and must differ from other
	 * request codes used by the same activity.
	 */
	private static final int REQUEST_GALLERY = 5101;
	private static final int REQUEST_CAMERA = 5102;

	/** 裁剪后头像的保存路径，第一次裁剪时定在应用缓存目录下 */
	public static String HEAD_IMAGE_PATH;

	/** 头像边长（px） */
	private static final int HEAD_SIZE = 300;

	private static ImagePicker instance;

	/**
	 * Replaced on each OK result. While it is null, a crop still saves the file but notifies
	 * nobody.
	 */
	private PhotoResultCallback callback;

	public interface PhotoResultCallback {
		void onGalleryResult(String filePath);

		void onCameraResult(String cameraPath);

		void onCropResult(String cropPath);
	}

	private ImagePicker() {
	}

	public static synchronized ImagePicker getInstance() {
		if (instance == null) {
			instance = new ImagePicker();
		}
		return instance;
	}

	/** 打开相册选图 */
	public void openGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/** 打开相机拍照（取相机返回的图） */
	public void openCamera(Activity activity) {
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	/** 把图片居中裁成正方形头像，存到 HEAD_IMAGE_PATH 后交给 onCropResult */
	public void cropImage(Activity activity, String path) {
		// The path is set before decoding, so HEAD_IMAGE_PATH names the file even when decoding
		// then fails and nothing is written.
		HEAD_IMAGE_PATH = new File(activity.getCacheDir(), "head_image.jpg").getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the image size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Doubles the sample size while both halved sides stay at least 300 px. For 4000×3000 the
		// size goes 1 → 2 → 4 → 8, then stops because 4000 / 16 = 250, so the image decodes at
		// 500×375. A failed bounds read leaves outWidth at -1 and the sample size at 1.
		while (options.outWidth / (options.inSampleSize * 2) >= HEAD_SIZE
				&& options.outHeight / (options.inSampleSize * 2) >= HEAD_SIZE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap source = BitmapFactory.decodeFile(path, options);
		// Null when the file is missing or is not a decodable image; nothing is saved or reported.
		if (source == null) {
			return;
		}
		int side = Math.min(source.getWidth(), source.getHeight());
		// Centre crop: for 500×375 the square is 375 px, starting at x = 62 and y = 0.
		Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
		// Always scaled with filtering to exactly 300×300, up or down.
		Bitmap head = Bitmap.createScaledBitmap(square, HEAD_SIZE, HEAD_SIZE, true);
		if (saveBitmap(head, new File(HEAD_IMAGE_PATH)) && callback != null) {
			callback.onCropResult(HEAD_IMAGE_PATH);
		}
	}

	/** 处理相册、拍照的返回结果；其它请求码和取消的结果不处理 */
	public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
			PhotoResultCallback callback) {
		// A cancelled pick or an empty intent leaves the stored callback unchanged.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		this.callback = callback;
		if (requestCode == REQUEST_GALLERY && data.getData() != null) {
			String path = copyToFile(activity, data.getData(), new File(activity.getCacheDir(), "gallery_image.jpg"));
			if (path != null) {
				callback.onGalleryResult(path);
			}
		} else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
			// Without EXTRA_OUTPUT the camera returns only a small thumbnail bitmap in the "data"
			// extra, and that thumbnail is what gets saved.
			Object photo = data.getExtras().get("data");
			File file = new File(activity.getCacheDir(), "camera_image.jpg");
			if (photo instanceof Bitmap && saveBitmap((Bitmap) photo, file)) {
				callback.onCameraResult(file.getPath());
			}
		}
	}

	private static String copyToFile(Activity activity, Uri uri, File target) {
		// file: URIs are used in place. Other URIs are streamed into the target file so the image
		// can then be decoded by path.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			return target.getPath();
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
			close(out);
		}
	}

	private static boolean saveBitmap(Bitmap bitmap, File target) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(target);
			// JPEG at quality 90; the result is compress's own success flag.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			close(out);
		}
	}

	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// 关闭失败不影响结果
			}
		}
	}
}

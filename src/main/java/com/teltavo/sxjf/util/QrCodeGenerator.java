/*
 * Encodes text into a QR BitMatrix with ZXing and copies each module into an ARGB pixel array,
 * black for set bits and white otherwise. The bitmap is built from that array at the requested 500
 * px or larger.
 */
package com.teltavo.sxjf.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片生成
 */
public class QrCodeGenerator {

	/** 二维码边长（px） */
	private static final int SIZE = 500;

	/** 把文字（链接）生成黑白二维码图；文字为空或生成失败时为 null */
	public Bitmap createQrBitmap(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// UTF-8 lets Chinese text encode, and MARGIN 1 narrows the quiet zone to one module
		// instead of ZXing's default of four.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
		} catch (WriterException e) {
			return null;
		}
		// Sizes are read back from the matrix, because it can be larger than requested when the
		// code needs more modules.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major index y × width + x matches the stride that setPixels receives.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}

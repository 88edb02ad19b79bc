/*
 * One shared instance holds the code drawn by the latest getCaptchaBitmap call. Each new image
 * replaces it, so getCaptchaCode must be read after the image the user sees was generated. Until
 * the first image is drawn the code is empty. Nothing here compares user input.
 */
package com.teltavo.sxjf.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图形验证码：每次取图生成新的 4 位验证码，校验时取最后一次生成的文字（不区分大小写比较）
 */
public class CaptchaManager {

	/** 去掉了容易看混的 0/O、1/I/l */
	private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 240;
	private static final int HEIGHT = 90;
	private static final int LINE_COUNT = 4;

	private static CaptchaManager instance;

	private final Random random = new Random();
	private String code = "";

	private CaptchaManager() {
	}

	public static synchronized CaptchaManager getInstance() {
		if (instance == null) {
			instance = new CaptchaManager();
		}
		return instance;
	}

	/** 生成新验证码并返回画有它的图 */
	public Bitmap getCaptchaBitmap() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		code = builder.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		// Splits 240 px into five 48 px slots, so four characters leave half a slot of margin on
		// each side.
		int charWidth = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomDarkColor());
			canvas.save();
			// x = 24 + i × 48 plus a 0-15 px jitter (48 / 3 = 16), so the first glyph starts
			// between 24 and 39.
			float x = charWidth / 2f + i * charWidth + random.nextInt(charWidth / 3);
			// Baseline at 63 px plus a 0-10 px jitter (90 / 8 = 11), with text size 54 px.
			float y = HEIGHT * 0.7f + random.nextInt(HEIGHT / 8);
			// Rotates between -15 and +15 degrees about the glyph's own anchor; save and restore
			// stop the rotation from accumulating across glyphs.
			canvas.rotate(random.nextInt(31) - 15, x, y);
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
			canvas.restore();
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomDarkColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/** 最后一次生成的验证码文字 */
	public String getCaptchaCode() {
		return code;
	}

	private int randomDarkColor() {
		// Channels below 150 keep text and lines dark against the light grey (238) background.
		return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
	}
}

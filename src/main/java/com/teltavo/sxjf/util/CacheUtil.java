/*
 * Measures and empties the internal and external cache directories by walking them recursively.
 * getCacheSize adds up file lengths through sizeOf, and clearCache deletes depth-first through
 * deleteContents. formatSize turns a byte count into a label.
 */
package com.teltavo.sxjf.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清理（内部缓存目录和外部缓存目录）
 */
public class CacheUtil {

	/** 缓存总字节数 */
	public static long getCacheSize(Context context) {
		return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
	}

	/** 清空缓存目录中的内容（目录本身保留） */
	public static void clearCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	/**
	 * 字节数转为显示文字：0 → "0 Kb"，2048 → "2.00 Kb"，3145728 → "3.00 Mb"
	 */
	public static String formatSize(long size) {
		if (size <= 0) {
			return "0 Kb";
		}
		String[] units = {"Kb", "Mb", "Gb", "Tb"};
		BigDecimal value = BigDecimal.valueOf(size).divide(BigDecimal.valueOf(1024));
		int index = 0;
		// Divides by 1024 until the value is under 1024 or the last unit is reached, e.g. 3145728
		// → 3072 Kb → 3 Mb; sizes beyond that keep growing in Tb.
		while (value.compareTo(BigDecimal.valueOf(1024)) >= 0 && index < units.length - 1) {
			value = value.divide(BigDecimal.valueOf(1024));
			index++;
		}
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + units[index];
	}

	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null for unreadable directories, which then count as 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		if (dir == null) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Children are emptied first because File.delete fails on a non-empty directory.
			if (child.isDirectory()) {
				deleteContents(child);
			}
			child.delete();
		}
	}
}

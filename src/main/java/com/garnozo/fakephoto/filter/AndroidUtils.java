package com.garnozo.fakephoto.filter;

import android.graphics.Bitmap;

public class AndroidUtils {

	/**
	 * The bitmap's colours as ARGB, row by row.
	 */
	public static int[] bitmapToIntArray(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}
}

package com.garnozo.fakephoto.filter;

/**
 * Each colour becomes the gray of its brightness (0.30 red, 0.59 green, 0.11 blue); alpha is kept.
 */
public class GrayscaleFilter {

	public int[] filter(int[] pixels, int width, int height) {
		int[] result = new int[width * height];
		for (int i = 0; i < result.length; i++) {
			int gray = brightness(pixels[i]);
			result[i] = (pixels[i] & 0xFF000000) | (gray << 16) | (gray << 8) | gray;
		}
		return result;
	}

	/**
	 * The brightness of an ARGB colour, 0 to 255. The other filters that follow brightness use it.
	 */
	static int brightness(int argb) {
		int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
		return (r * 77 + g * 151 + b * 28) >> 8;
	}
}

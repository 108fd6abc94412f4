package com.garnozo.fakephoto.filter;

/**
 * Red, green and blue inverted; alpha is kept.
 */
public class InvertFilter {

	public int[] filter(int[] pixels, int width, int height) {
		int[] result = new int[width * height];
		for (int i = 0; i < result.length; i++) {
			result[i] = pixels[i] ^ 0x00FFFFFF;
		}
		return result;
	}
}

package com.garnozo.fakephoto.filter;

/**
 * Each channel past the middle (128 and up) is turned back, v to 255 - v; darker tones stay.
 */
public class SolarizeFilter {

	public int[] filter(int[] pixels, int width, int height) {
		int[] result = new int[width * height];
		for (int i = 0; i < result.length; i++) {
			int argb = pixels[i];
			result[i] = (argb & 0xFF000000) | (solarize((argb >> 16) & 0xFF) << 16)
					| (solarize((argb >> 8) & 0xFF) << 8) | solarize(argb & 0xFF);
		}
		return result;
	}

	private static int solarize(int v) {
		return v < 128 ? v : 255 - v;
	}
}

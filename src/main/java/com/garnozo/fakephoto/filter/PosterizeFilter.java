package com.garnozo.fakephoto.filter;

/**
 * Each channel is cut to numLevels evenly spaced levels from 0 to 255: with 5, the levels are 0,
 * 64, 128, 191 and 255, and each takes a fifth of the range.
 */
public class PosterizeFilter {
	private int numLevels;

	public void setNumLevels(int numLevels) {
		this.numLevels = numLevels;
	}

	public int[] filter(int[] pixels, int width, int height) {
		int[] levels = new int[256];
		for (int v = 0; v < 256; v++) {
			levels[v] = Math.round(255f * (v * numLevels / 256) / (numLevels - 1));
		}
		int[] result = new int[width * height];
		for (int i = 0; i < result.length; i++) {
			int argb = pixels[i];
			result[i] = (argb & 0xFF000000) | (levels[(argb >> 16) & 0xFF] << 16)
					| (levels[(argb >> 8) & 0xFF] << 8) | levels[argb & 0xFF];
		}
		return result;
	}
}

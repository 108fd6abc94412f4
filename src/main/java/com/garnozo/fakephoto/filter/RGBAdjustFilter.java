/*
 * Scales the red, green and blue of each ARGB pixel by its own factor into a new array; the three
 * setters fill the factors that filter reads, and alpha passes through unchanged.
 */
package com.garnozo.fakephoto.filter;

/**
 * Each channel times 1 + its factor, clamped to 0..255: -0.92 leaves 8% of a channel, 0.5 raises
 * it by half.
 */
public class RGBAdjustFilter {
	private float rFactor, gFactor, bFactor;

	public void setRFactor(float rFactor) {
		this.rFactor = rFactor;
	}

	public void setGFactor(float gFactor) {
		this.gFactor = gFactor;
	}

	public void setBFactor(float bFactor) {
		this.bFactor = bFactor;
	}

	public int[] filter(int[] pixels, int width, int height) {
		int[] result = new int[width * height];
		for (int i = 0; i < result.length; i++) {
			int argb = pixels[i];
			result[i] = (argb & 0xFF000000) | (adjust((argb >> 16) & 0xFF, rFactor) << 16)
					| (adjust((argb >> 8) & 0xFF, gFactor) << 8) | adjust(argb & 0xFF, bFactor);
		}
		return result;
	}

	/**
	 * Rounds first and clamps after: 200 with factor 0.5 gives 300, cut to 255; 100 with factor
	 * -0.92 gives 8.
	 */
	private static int adjust(int v, float factor) {
		return Math.max(0, Math.min(255, Math.round(v * (1 + factor))));
	}
}

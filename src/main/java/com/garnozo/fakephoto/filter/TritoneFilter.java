/*
 * Maps each pixel's brightness through a 256-entry colour ramp, built once per call from the three
 * colours set beforehand. The source alpha is kept; blend only fills bits 0 to 23, so the ramp
 * itself adds no alpha.
 */
package com.garnozo.fakephoto.filter;

/**
 * A pixel's brightness picks its colour on the ramp shadow, mid, high, blended between the two
 * nearest; alpha is kept.
 */
public class TritoneFilter {
	private int shadowColor, midColor, highColor;

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public void setMidColor(int midColor) {
		this.midColor = midColor;
	}

	public void setHighColor(int highColor) {
		this.highColor = highColor;
	}

	public int[] filter(int[] pixels, int width, int height) {
		int[] ramp = new int[256];
		for (int v = 0; v < 256; v++) {
			// Brightness 64 lands halfway between shadow and mid (t 0.5); 128 gives mid exactly
			// and 255 gives high exactly, since (255 - 128) / 127 is 1.
			ramp[v] = v < 128 ? blend(shadowColor, midColor, v / 128f) : blend(midColor, highColor, (v - 128) / 127f);
		}
		int[] result = new int[width * height];
		for (int i = 0; i < result.length; i++) {
			result[i] = (pixels[i] & 0xFF000000) | ramp[GrayscaleFilter.brightness(pixels[i])];
		}
		return result;
	}

	private static int blend(int from, int to, float t) {
		int rgb = 0;
		for (int shift = 0; shift <= 16; shift += 8) {
			int a = (from >> shift) & 0xFF, b = (to >> shift) & 0xFF;
			rgb |= Math.round(a + (b - a) * t) << shift;
		}
		return rgb;
	}
}

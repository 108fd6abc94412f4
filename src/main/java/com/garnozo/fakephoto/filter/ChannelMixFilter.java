package com.garnozo.fakephoto.filter;

/**
 * intoR, intoG and intoB, 0 to 255, say how much of the mean of the other two channels goes into
 * each channel: 0 keeps the channel, 255 replaces it with that mean.
 */
public class ChannelMixFilter {
	private int intoR, intoG, intoB;

	public void setIntoR(int intoR) {
		this.intoR = intoR;
	}

	public void setIntoG(int intoG) {
		this.intoG = intoG;
	}

	public void setIntoB(int intoB) {
		this.intoB = intoB;
	}

	public int[] filter(int[] pixels, int width, int height) {
		int[] result = new int[width * height];
		for (int i = 0; i < result.length; i++) {
			int argb = pixels[i];
			int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
			result[i] = (argb & 0xFF000000) | (mix(r, g, b, intoR) << 16) | (mix(g, r, b, intoG) << 8)
					| mix(b, r, g, intoB);
		}
		return result;
	}

	private static int mix(int own, int other1, int other2, int into) {
		return ((255 - into) * own + into * (other1 + other2) / 2) / 255;
	}
}

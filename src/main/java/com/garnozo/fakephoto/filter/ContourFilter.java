package com.garnozo.fakephoto.filter;

/**
 * Draws black lines over the photo where the brightness crosses one of levels evenly spaced
 * levels. A pixel's brightness, 0 to 1, is taken times scale plus offset before the levels are
 * counted, so scale stretches the range the levels cover and offset shifts where they fall.
 */
public class ContourFilter {
	private float levels, offset, scale;

	public void setLevels(float levels) {
		this.levels = levels;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public int[] filter(int[] pixels, int width, int height) {
		int[] band = new int[width * height];
		for (int i = 0; i < band.length; i++) {
			band[i] = (int) Math.floor(levels * (GrayscaleFilter.brightness(pixels[i]) / 255f * scale + offset));
		}
		int[] result = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int i = y * width + x;
				boolean line = (x + 1 < width && band[i + 1] != band[i]) || (y + 1 < height && band[i + width] != band[i]);
				result[i] = line ? pixels[i] & 0xFF000000 : pixels[i];
			}
		}
		return result;
	}
}

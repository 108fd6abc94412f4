package com.garnozo.fakephoto.filter;

import java.util.Random;

/**
 * Each pixel is taken from a random point up to scale pixels away, kept inside the image.
 */
public class DiffuseFilter {
	private float scale;
	private final Random random = new Random();

	public void setScale(float scale) {
		this.scale = scale;
	}

	public int[] filter(int[] pixels, int width, int height) {
		int[] result = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double angle = random.nextDouble() * 2 * Math.PI, distance = random.nextDouble() * scale;
				int sx = (int) Math.round(x + Math.cos(angle) * distance);
				int sy = (int) Math.round(y + Math.sin(angle) * distance);
				sx = Math.max(0, Math.min(width - 1, sx));
				sy = Math.max(0, Math.min(height - 1, sy));
				result[y * width + x] = pixels[sy * width + sx];
			}
		}
		return result;
	}
}

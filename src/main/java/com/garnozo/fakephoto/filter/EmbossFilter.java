package com.garnozo.fakephoto.filter;

/**
 * Lights the photo as a relief. The brightness, 0 to 255, times bumpHeight is the height of each
 * point; light comes from azimuth (radians, around the image plane) at elevation (radians above
 * it). Each point's brightness is scaled by how much more or less light its slope catches than
 * flat ground, so flat ground, or a bumpHeight of 0, keeps the gray photo, and slopes that face
 * the light turn brighter and those that turn away darker. The result is gray; alpha is kept.
 */
public class EmbossFilter {
	private float azimuth, elevation, bumpHeight;

	public void setAzimuth(float azimuth) {
		this.azimuth = azimuth;
	}

	public void setElevation(float elevation) {
		this.elevation = elevation;
	}

	public void setBumpHeight(float bumpHeight) {
		this.bumpHeight = bumpHeight;
	}

	public int[] filter(int[] pixels, int width, int height) {
		int[] gray = new int[width * height];
		for (int i = 0; i < gray.length; i++) {
			gray[i] = GrayscaleFilter.brightness(pixels[i]);
		}
		double lx = Math.cos(azimuth) * Math.cos(elevation), ly = Math.sin(azimuth) * Math.cos(elevation);
		double lz = Math.sin(elevation);
		int[] result = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int i = y * width + x;
				// slopes from the neighbours on each side, the edge pixel standing in for a missing one
				double nx = -bumpHeight * (gray[y * width + Math.min(x + 1, width - 1)] - gray[y * width + Math.max(x - 1, 0)]) / 2.0;
				double ny = -bumpHeight * (gray[Math.min(y + 1, height - 1) * width + x] - gray[Math.max(y - 1, 0) * width + x]) / 2.0;
				double light = (lx * nx + ly * ny + lz) / Math.sqrt(nx * nx + ny * ny + 1);
				int v = (int) Math.round(gray[i] * (1 + light) / (1 + lz));
				v = Math.max(0, Math.min(255, v));
				result[i] = (pixels[i] & 0xFF000000) | (v << 16) | (v << 8) | v;
			}
		}
		return result;
	}
}

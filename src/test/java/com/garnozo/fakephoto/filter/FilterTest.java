/*
 * Checks pixel filters on tiny images of packed ARGB ints. Each test sets a filter's parameters,
 * passes the pixel array with its width and height, and compares the returned array with expected
 * pixels worked out by hand. A half-transparent pixel is mixed into most inputs so each test also
 * shows that alpha passes through. The tests share no state.
 */
package com.garnozo.fakephoto.filter;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Arrays;

/** The filters' rules on small images; every filter reads the untouched photo, so none may change its input. */
public class FilterTest {
	/**
	 * Alpha 0x80 with no colour; OR-ing it onto an RGB value makes a half-transparent pixel.
	 */
	private static final int HALF_CLEAR = 0x80000000;

	/**
	 * A copy taken before filtering, so the input can be compared with it afterwards.
	 */
	private static int[] untouched(int[] pixels) {
		return Arrays.copyOf(pixels, pixels.length);
	}

	@Test
	public void grayscaleTakesBrightnessAndInvertFlipsColourKeepingAlpha() {
		// The expected grays fit (77r + 151g + 28b) / 256, truncated: red 255 gives 76 = 0x4C, and
		// 0x204060 gives 14816 / 256 = 57 = 0x39. Invert takes each channel from 255, e.g. 0x20
		// becomes 0xDF.
		int[] pixels = { 0xFFFF0000, HALF_CLEAR | 0x00FF00, 0xFF0000FF, 0xFF204060 };
		int[] copy = untouched(pixels);
		assertArrayEquals(new int[] { 0xFF4C4C4C, 0x80969696, 0xFF1B1B1B, 0xFF393939 },
				new GrayscaleFilter().filter(pixels, 2, 2));
		assertArrayEquals(new int[] { 0xFF00FFFF, 0x80FF00FF, 0xFFFFFF00, 0xFFDFBF9F },
				new InvertFilter().filter(pixels, 2, 2));
		assertArrayEquals(copy, pixels);
	}

	@Test
	public void solarizeTurnsBackTonesFromTheMiddleUp() {
		// 0x7F stays and 0x80 becomes 0x7F, so only channels of 128 and up are taken from 255;
		// 0xC0 gives 0x3F.
		int[] result = new SolarizeFilter().filter(new int[] { 0xFF7F8000, HALF_CLEAR | 0xFFC040 }, 2, 1);
		assertArrayEquals(new int[] { 0xFF7F7F00, 0x80003F40 }, result);
	}

	@Test
	public void posterizeCutsEachChannelToEvenLevels() {
		PosterizeFilter posterize = new PosterizeFilter();
		posterize.setNumLevels(5);
		// a fifth of the range each: 0..51 to 0, 52..102 to 64, 103..153 to 128, 154..204 to 191, 205..255 to 255
		int[] result = posterize.filter(new int[] { 0xFF333435, HALF_CLEAR | 0x6667CD, 0xFF9A99FF }, 3, 1);
		// The levels are 255·k/4 rounded, so 0x33 = 51 falls to 0 while 0x34 = 52 rises to 0x40.
		assertArrayEquals(new int[] { 0xFF004040, 0x804080FF, 0xFFBF80FF }, result);
	}

	@Test
	public void rgbAdjustScalesEachChannelAndClamps() {
		RGBAdjustFilter adjust = new RGBAdjustFilter();
		adjust.setRFactor(-0.92f);
		adjust.setGFactor(0.5f);
		adjust.setBFactor(0);
		// Each factor is added to 1: red 250 × 0.08 = 20 = 0x14, green 160 × 1.5 = 240, and 200 ×
		// 1.5 = 300 clamps to 255.
		assertArrayEquals(new int[] { 0xFF14F064, HALF_CLEAR | 0x00FF00 },
				adjust.filter(new int[] { 0xFFFAA064, HALF_CLEAR | 0x00C800 }, 2, 1));
	}

	@Test
	public void channelMixBlendsTheMeanOfTheOtherTwoIntoEachChannel() {
		// Blend amounts run from 0 to 255, so 51 is a fifth: blue gives (4 × 100 + 100) / 5 = 100.
		ChannelMixFilter mix = new ChannelMixFilter();
		mix.setIntoR(0);
		mix.setIntoG(255);
		mix.setIntoB(51);
		// red kept; green becomes (200 + 100) / 2; blue 4/5 of itself and 1/5 of (200 + 0) / 2
		assertArrayEquals(new int[] { HALF_CLEAR | 0xC89664 }, mix.filter(new int[] { HALF_CLEAR | 0xC80064 }, 1, 1));
	}

	@Test
	public void tritoneMapsBrightnessOntoShadowMidAndHigh() {
		TritoneFilter tritone = new TritoneFilter();
		tritone.setShadowColor(0xFFFF0000);
		tritone.setMidColor(0xFF00FF00);
		tritone.setHighColor(0xFF0000FF);
		int[] result = tritone.filter(new int[] { 0xFF000000, 0xFF404040, HALF_CLEAR | 0x808080, 0xFFC0C0C0, 0xFFFFFFFF }, 5, 1);
		// Brightness 0x40 lands halfway between shadow and mid, and 0xC0 just past halfway from
		// mid to high; the 0x80 input keeps its alpha.
		assertArrayEquals(new int[] { 0xFFFF0000, 0xFF808000, 0x8000FF00, 0xFF007E81, 0xFF0000FF }, result);
	}

	@Test
	public void contourDrawsLinesOnlyWhereBrightnessCrossesALevel() {
		ContourFilter contour = new ContourFilter();
		contour.setLevels(4);
		contour.setOffset(0);
		contour.setScale(1);
		// brightness 0x10 and 0x30 lie in the first quarter, 0x90 in the third
		int[] pixels = { 0xFF101010, HALF_CLEAR | 0x303030, 0xFF909090, 0xFF909090, 0xFF303030, 0xFF909090 };
		int[] result = contour.filter(pixels, 3, 2);
		// Line pixels become black with their own alpha kept; the others keep their colour.
		assertArrayEquals(new int[] { 0xFF000000, HALF_CLEAR, 0xFF909090, 0xFF000000, 0xFF000000, 0xFF909090 }, result);

		// Brightness × 0.25 + 0.5 puts 0x10 and 0x90 both in the third quarter, so no level is
		// crossed.
		contour.setOffset(0.5f);
		contour.setScale(0.25f);
		assertArrayEquals("scale and offset move every pixel into one band", pixels, contour.filter(pixels, 3, 2));
	}

	@Test
	public void diffuseTakesEachPixelFromNearbyInsideTheImage() {
		int width = 20, height = 10;
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = i;
		}
		DiffuseFilter diffuse = new DiffuseFilter();
		diffuse.setScale(3);
		// Each pixel holds its own index, so every result value tells where it was taken from.
		int[] result = diffuse.filter(pixels, width, height);
		boolean moved = false;
		for (int i = 0; i < result.length; i++) {
			int dx = result[i] % width - i % width, dy = result[i] / width - i / width;
			assertTrue(result[i] >= 0 && result[i] < pixels.length && dx * dx + dy * dy <= 4 * 4);
			moved |= result[i] != i;
		}
		assertTrue(moved);
	}

	@Test
	public void embossLightsTheBrightnessAsARelief() {
		int[] step = { 0xFF404040, 0xFF404040, HALF_CLEAR | 0xC0C0C0, 0xFFC0C0C0 };
		EmbossFilter emboss = new EmbossFilter();
		emboss.setAzimuth(0);
		emboss.setElevation(0);
		emboss.setBumpHeight(0);
		// With no bump height, emboss gives the grayscale image.
		assertArrayEquals("no height: the gray photo", new GrayscaleFilter().filter(step, 4, 1), emboss.filter(step, 4, 1));

		// light from the right: the step up to the right turns away from it, the flat ends keep their gray
		emboss.setElevation(0.5f);
		emboss.setBumpHeight(1);
		int[] lit = emboss.filter(step, 4, 1);
		assertEquals(0xFF404040, lit[0]);
		assertTrue((lit[1] & 0xFF) < 0x40 && (lit[2] & 0xFF) < 0xC0);
		// The shading leaves alpha as it was.
		assertEquals(HALF_CLEAR, lit[2] & 0xFF000000);
		// Turning the light by π makes the step face it, so its sides get brighter.
		emboss.setAzimuth((float) Math.PI);
		int[] facing = emboss.filter(step, 4, 1);
		assertTrue((facing[1] & 0xFF) > 0x40 && (facing[2] & 0xFF) > 0xC0);
	}
}

/*
 * Robolectric tests of the FingerPaint editor, each opened fresh by Launch.editor() on a generated
 * 300 by 400 photo. They click toolbar buttons and dialog views, draw horizontal strokes through
 * Launch, and then compare pixels of FingerPaint.bitmap (the photo), FingerPaint.filterbitmap (the
 * bottom layer) and FingerPaint.mutableBitmap (the gray layer over it), or what the frame draws.
 * Each click is followed by idling the main looper, so dialogs and posted work have settled before
 * anything is asserted.
 */
package com.garnozo.fakephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FingerPaintTest {
	private FingerPaint editor;
	private ViewGroup frame;

	@Before
	public void setUp() throws Exception {
		editor = Launch.editor();
		frame = editor.findViewById(R.id.frame);
	}

	/**
	 * Runs the queued main-thread work after the click, so a dialog the click opens or closes is
	 * in its final state for the next line.
	 */
	private void click(int id) {
		editor.findViewById(id).performClick();
		Launch.idle();
	}

	/** Clicks a view of the dialog shown last. */
	private void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		Launch.idle();
	}

	private static boolean isGray(int color) {
		return Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color);
	}

	/** Red, green and blue each within 3 of the expected. */
	private static void assertNear(int expected, int actual) {
		// Shifts 0, 8 and 16 check blue, green and red; alpha is never compared.
		for (int shift = 0; shift <= 16; shift += 8) {
			assertEquals((expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 3);
		}
	}

	/** The brush leaves color at alpha over the gray there. */
	private static void assertPainted(int gray, int color, int alpha, int painted) {
		// A straight alpha blend per channel: gray 100 under brush 255 at alpha 120 gives (100 *
		// 135 + 255 * 120) / 255 = 172.
		int expected = 0;
		for (int shift = 0; shift <= 16; shift += 8) {
			expected |= ((((gray >> shift) & 0xFF) * (255 - alpha) + ((color >> shift) & 0xFF) * alpha) / 255) << shift;
		}
		assertNear(expected, painted);
	}

	/** How many pixels from (x0, y0) to (x1, y1), ends left out, differ from before on the gray layer. */
	private static int changed(Bitmap before, int x0, int y0, int x1, int y1) {
		int count = 0;
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				// Reads the live layer, so before must be a snapshot taken with layer() ahead of
				// the stroke.
				if (FingerPaint.mutableBitmap.getPixel(x, y) != before.getPixel(x, y)) {
					count++;
				}
			}
		}
		return count;
	}

	private static Bitmap layer() {
		// An immutable copy, so strokes drawn later on mutableBitmap do not show in the snapshot.
		return FingerPaint.mutableBitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	@Test
	public void editorOpensWithGrayLayerOverColourPhoto() {
		// Until a filter is chosen, the bottom layer is the photo object itself.
		assertSame(FingerPaint.bitmap, FingerPaint.filterbitmap);
		int photo = FingerPaint.bitmap.getPixel(100, 100);
		assertFalse(isGray(photo));
		// The photo is coloured at this point but the frame shows opaque gray there, so the gray
		// layer covers it fully.
		int shown = Launch.shot(frame).getPixel(100, 100);
		assertTrue(isGray(shown));
		assertEquals(0xFF, Color.alpha(shown));
	}

	@Test
	public void editorWithoutPhotoTellsAndGoesBackToMain() {
		// Clearing the static photo makes the next activity start as if no photo had been picked.
		FingerPaint.bitmap = null;
		FingerPaint alone = Robolectric.buildActivity(FingerPaint.class).create().get();
		assertEquals("Sorry UnExpected Error,Try Again", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(alone).getNextStartedActivity().getComponent().getClassName());
		assertTrue(alone.isFinishing());
	}

	@Test
	public void eraseStrokesBringTheColourBack() {
		// With no tool chosen, a stroke uncovers the photo along its path, while 40 pixels below
		// stays gray.
		Launch.stroke(frame, 50, 250, 100);
		assertEquals(FingerPaint.bitmap.getPixel(150, 100), Launch.shot(frame).getPixel(150, 100));
		assertTrue(isGray(Launch.shot(frame).getPixel(150, 140)));

		click(R.id.id_brush);
		click(R.id.id_eraser);
		Launch.stroke(frame, 50, 250, 200);
		// Erased layer pixels become fully transparent.
		assertEquals(0, Color.alpha(FingerPaint.mutableBitmap.getPixel(150, 200)));
		assertEquals(FingerPaint.bitmap.getPixel(150, 200), Launch.shot(frame).getPixel(150, 200));
	}

	@Test
	public void brushStrokePaintsWithPaintColourAndOpacity() {
		click(R.id.id_brush);
		Bitmap gray = layer();
		Launch.stroke(frame, 50, 250, 100);
		// The brush starts with colour 0xF666FF at alpha 120.
		assertPainted(gray.getPixel(150, 100), 0xF666FF, 120, FingerPaint.mutableBitmap.getPixel(150, 100));
		// Of the 80 rows from 60 to 139 in column 150, a stroke at y 100 should change 40, give or
		// take 1.
		assertEquals("40 pixels wide", 40, changed(gray, 150, 60, 151, 140), 1);
	}

	@Test
	public void settingControlsChangeTheNextStroke() {
		click(R.id.id_brush);
		click(R.id.id_setting);
		Dialog setting = ShadowDialog.getLatestDialog();
		assertTrue(setting.isShowing());

		clickInDialog(R.id.d_br_1);
		Bitmap before = layer();
		Launch.stroke(frame, 50, 250, 40);
		// d_br_1 narrows the brush: about 10 of the 80 rows around y 40 change.
		assertEquals("size 10", 10, changed(before, 150, 0, 151, 80), 1);

		clickInDialog(R.id.d_opacity_xhigh);
		before = layer();
		Launch.stroke(frame, 50, 250, 100);
		// d_opacity_xhigh raises the alpha to 200.
		assertPainted(before.getPixel(150, 100), 0xF666FF, 200, FingerPaint.mutableBitmap.getPixel(150, 100));

		clickInDialog(R.id.d_blur);
		before = layer();
		Launch.stroke(frame, 50, 250, 160);
		// The size is still the 10 from d_br_1, so more than 14 changed rows means the blur spread
		// the edge.
		assertTrue("blur spreads the stroke", changed(before, 150, 120, 151, 200) > 14);

		// d_normal turns the blur off before the size and square cap are set.
		clickInDialog(R.id.d_normal);
		clickInDialog(R.id.d_br_4);
		clickInDialog(R.id.d_type_square);
		before = layer();
		Launch.stroke(frame, 50, 250, 240);
		// a square cap reaches the corner 15 pixels before and beside the start, a round one does not
		assertNotEquals(before.getPixel(35, 255), FingerPaint.mutableBitmap.getPixel(35, 255));

		clickInDialog(R.id.d_style_1);
		before = layer();
		Launch.stroke(frame, 50, 250, 320);
		// A solid stroke would change all 180 pixels from x 60 to 239; fewer than 160 means the
		// dashes left at least 20 gaps.
		assertTrue("dashes leave gaps", changed(before, 60, 320, 240, 321) < 160);

		clickInDialog(R.id.d_done);
		assertFalse(setting.isShowing());
	}

	/** A tap on the colour picker's view, at the given shares of its width and height. */
	private static void touchPicker(float xShare, float yShare) {
		// ColorPickerDialog sets its view as the whole content, so it is the first child of the
		// window's content frame.
		View picker = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		Launch.tap(picker, picker.getWidth() * xShare, picker.getHeight() * yShare);
	}

	@Test
	public void colourDialogSetsWhiteBlackAndThePickersChoice() {
		click(R.id.id_color);
		clickInDialog(R.id.color_color);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
		touchPicker(0.5f, 0.3f); // the middle of the hue band: cyan
		// The picker dismisses itself once the touch is lifted.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Bitmap before = layer();
		Launch.stroke(frame, 50, 250, 40);
		// The picked colour is still drawn at the brush alpha of 120.
		assertPainted(before.getPixel(150, 40), 0x00FFFF, 120, FingerPaint.mutableBitmap.getPixel(150, 40));

		click(R.id.id_color);
		clickInDialog(R.id.color_white);
		Launch.stroke(frame, 50, 250, 100);
		// White lands as exactly opaque white, not blended at 120 like the picker's colour.
		assertEquals(Color.WHITE, FingerPaint.mutableBitmap.getPixel(150, 100));

		click(R.id.id_color);
		clickInDialog(R.id.color_Black);
		Launch.stroke(frame, 50, 250, 160);
		assertEquals(Color.BLACK, FingerPaint.mutableBitmap.getPixel(150, 160));

		// the swatch under the band gives back the colour the picker opened with, black
		click(R.id.id_color);
		clickInDialog(R.id.color_color);
		// A y share of 0.9 falls below the band, which ends at 0.75 of the height, so the x share
		// has no effect.
		touchPicker(0.1f, 0.9f);
		before = layer();
		Launch.stroke(frame, 50, 250, 220);
		assertPainted(before.getPixel(150, 220), 0x000000, 120, FingerPaint.mutableBitmap.getPixel(150, 220));

		click(R.id.id_color);
		Dialog colours = ShadowDialog.getLatestDialog();
		clickInDialog(R.id.color_close);
		assertFalse(colours.isShowing());
	}

	@Test
	public void magicTogglesTheStripAndItsItemsRedrawTheBottomLayer() {
		// Uncovers the photo across the frame at y 100, so the bottom layer can be read through
		// the frame there after a filter.
		Launch.stroke(frame, 20, 300, 100);
		Gallery strip = editor.findViewById(R.id.aftercamera__gallery);
		click(R.id.id_magic);
		assertEquals(View.VISIBLE, strip.getVisibility());

		// a tap on the item in the middle of the strip, as a user would
		View item = strip.getSelectedView();
		int position = strip.getSelectedItemPosition();
		// Frame coordinates of the item's centre: the strip's offset plus the item's, sent to the
		// frame so touch routing reaches the strip as a finger would.
		Launch.tap(frame, strip.getLeft() + item.getLeft() + item.getWidth() / 2f, strip.getTop() + item.getTop() + item.getHeight() / 2f);
		// Position 0 restores the photo, so a filter is only expected when the middle item is not
		// 0.
		assertNotEquals(0, position);
		assertFalse(FingerPaint.filterbitmap.sameAs(FingerPaint.bitmap));
		assertEquals(FingerPaint.filterbitmap.getPixel(150, 100), Launch.shot(frame).getPixel(150, 100));
		assertTrue("the gray layer stays", isGray(Launch.shot(frame).getPixel(150, 200)));

		// Every item from 1 on must give a bitmap unlike both the photo and the previous item's
		// result.
		for (int p = 1; p < strip.getCount(); p++) {
			Bitmap last = FingerPaint.filterbitmap;
			strip.performItemClick(null, p, p);
			assertFalse("position " + p, FingerPaint.filterbitmap.sameAs(FingerPaint.bitmap) || FingerPaint.filterbitmap.sameAs(last));
		}
		strip.performItemClick(null, 24, 24);
		// Position 24 gives the photo with red, green and blue inverted, alpha unchanged.
		assertEquals(FingerPaint.bitmap.getPixel(150, 100) ^ 0xFFFFFF, FingerPaint.filterbitmap.getPixel(150, 100));
		strip.performItemClick(null, 0, 0);
		// Position 0 puts the photo object itself back, not a copy of it.
		assertSame(FingerPaint.bitmap, FingerPaint.filterbitmap);

		click(R.id.id_magic);
		// A second click hides the strip as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, strip.getVisibility());
	}

	@Test
	public void embossVariantsRedrawTheBottomLayerInGray() {
		// Each call replaces filterbitmap, so each result is kept before the next call.
		editor.Emboss();
		Bitmap flat = FingerPaint.filterbitmap;
		editor.Emboss2();
		Bitmap low = FingerPaint.filterbitmap;
		editor.Emboss3();
		Bitmap high = FingerPaint.filterbitmap;
		assertTrue(isGray(flat.getPixel(150, 100)) && isGray(low.getPixel(150, 100)) && isGray(high.getPixel(150, 100)));
		assertFalse(flat.sameAs(low) || low.sameAs(high) || flat.sameAs(FingerPaint.bitmap));
	}

	private static File[] saved() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "ColorMagic").listFiles();
		// listFiles returns null while the folder does not exist; an empty array lets the counts
		// read 0.
		return files == null ? new File[0] : files;
	}

	@Test
	public void saveWritesTheScreenLessTheToolbar800Wide() {
		Launch.stroke(frame, 50, 250, 100);
		Bitmap screen = Launch.shot(frame);
		click(R.id.id_more);
		clickInDialog(R.id.more_save);

		assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
		File[] files = saved();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".png"));
		Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
		// The saved image leaves out the toolbar's height.
		int toolbar = editor.findViewById(R.id.linearlayout).getHeight();
		assertEquals(800, png.getWidth());
		// The height keeps the frame's ratio without the toolbar: a frame 480 wide and 800 high
		// with a 100 toolbar gives round(800 * 700 / 480) = 1167.
		assertEquals(Math.round(800f * (frame.getHeight() - toolbar) / frame.getWidth()), png.getHeight());
		float scale = 800f / frame.getWidth();
		// The save scales the screen, so each channel may differ by up to 3.
		assertNear(screen.getPixel(150, 100), png.getPixel(Math.round(150 * scale), Math.round(100 * scale)));
	}

	@Test
	public void shareSavesThenOffersTheFileTwoSecondsLater() {
		click(R.id.id_more);
		clickInDialog(R.id.more_share);
		File[] files = saved();
		assertEquals(1, files.length);
		// Sharing saves at once but starts nothing until 2 seconds have passed.
		assertNull(shadowOf(editor).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The chooser wraps a send of the saved PNG's file URI.
		assertEquals(Uri.fromFile(files[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void saveAndShareTellWhenStorageIsGone() {
		File storage = Environment.getExternalStorageDirectory();
		// With the storage folder gone, save toasts failure and share never opens a chooser, even
		// after 2 seconds.
		storage.delete();
		assertFalse(storage.exists());
		click(R.id.id_more);
		clickInDialog(R.id.more_save);
		assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());

		click(R.id.id_more);
		clickInDialog(R.id.more_share);
		assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void moreDialogOffersMoreAppsClosesAndStartsANewSession() {
		click(R.id.id_more);
		Dialog more = ShadowDialog.getLatestDialog();
		clickInDialog(R.id.more_more);
		Intent market = shadowOf(editor).getNextStartedActivity();
		// More apps opens a store search and closes the dialog.
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Example Studio", market.getDataString());
		assertFalse(more.isShowing());

		click(R.id.id_more);
		clickInDialog(R.id.more_close);
		assertFalse(more.isShowing());

		click(R.id.id_more);
		clickInDialog(R.id.more_newsession);
		// A new session goes back to MainActivity and finishes the editor.
		assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertTrue(editor.isFinishing());
	}
}

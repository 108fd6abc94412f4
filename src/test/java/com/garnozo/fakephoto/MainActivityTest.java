/*
 * Robolectric tests of MainActivity's photo row: the ad shown before the system picker, the
 * handling of the picker's answer, and how the chosen photo is sized and turned before FingerPaint
 * starts. The photo reaches the editor through the static FingerPaint.bitmap, so the tests read it
 * there. Launch does the click, lets the ad close and answers the picker.
 */
package com.garnozo.fakephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;
	private Display display;

	@Before
	public void setUp() {
		// Cleared first so tests where nothing is picked can check it stays null.
		FingerPaint.bitmap = null;
		main = Launch.main();
		display = main.getWindowManager().getDefaultDisplay();
	}

	/** The height MainActivity gives the photo: the display less 56/62 of the photo row. */
	private int photoHeight() {
		// A display 800 high and a row 124 high give 800 - 124 * 56 / 62 = 688.
		return Math.round(display.getHeight() - main.findViewById(R.id.gallery).getHeight() * 56f / 62f);
	}

	private static boolean isEditor(Intent intent) {
		// Null when a cancelled or failed pick starts nothing.
		return intent != null && FingerPaint.class.getName().equals(intent.getComponent().getClassName());
	}

	@Test
	public void mainScreenShowsPhotoRowAndBanner() {
		ViewGroup row = main.findViewById(R.id.gallery);
		assertTrue(row.getHeight() > 0);
		assertTrue(((TextView) row.getChildAt(0)).getText().length() > 0);
		assertTrue(((ViewGroup) main.findViewById(R.id.addlayout)).getChildAt(0) instanceof AdView);
	}

	/**
	 * The editor started with the photo as wide as the display and as tall as photoHeight(); the
	 * photo's dark red top-left corner lies top-right when turned.
	 */
	private void assertEditorGetsSizedPhoto(Intent next, boolean turned) {
		assertTrue(isEditor(next));
		Bitmap photo = FingerPaint.bitmap;
		assertEquals(display.getWidth(), photo.getWidth());
		assertEquals(photoHeight(), photo.getHeight());
		float[] hsv = new float[3];
		// Launch.photo's top-left pixel has hue 0 and brightness 0.4, a dark red; turned, it moves
		// to the top-right corner.
		Color.colorToHSV(photo.getPixel(turned ? photo.getWidth() - 1 : 0, 0), hsv);
		assertTrue(hsv[0] < 20 && hsv[2] < 0.5f);
	}

	@Test
	public void onlinePickShowsAdThenOpensEditorWithLandscapePhotoTurned() throws IOException {
		main.findViewById(R.id.gallery).performClick();
		// The click only starts the ad; the picker waits until the looper runs and the ad closes.
		assertNull("the picker waits for the ad", shadowOf(main).peekNextStartedActivityForResult());
		Launch.idle();
		Intent picker = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals("image/*", picker.getType());
		// turned a quarter clockwise: the photo's top-left corner is now top-right
		assertEditorGetsSizedPhoto(Launch.answer(main, Activity.RESULT_OK, Uri.fromFile(Launch.photo("wide.png", 400, 300))), true);
	}

	@Test
	public void adThatFailsToLoadStillOpensThePicker() throws Exception {
		main.findViewById(R.id.gallery).performClick();
		// Reaches the private ad and its listener by reflection, to send the failure the ad
		// library would.
		Field ad = MainActivity.class.getDeclaredField("interstitial");
		Field listener = InterstitialAd.class.getDeclaredField("listener");
		ad.setAccessible(true);
		listener.setAccessible(true);
		// what the ad service tells the app when it has no ad to show (3: no fill)
		((AdListener) listener.get(ad.get(main))).onAdFailedToLoad(3);
		// The picker opens even though no ad was shown.
		assertNotNull(shadowOf(main).peekNextStartedActivityForResult());
	}

	@Test
	public void offlinePickOpensPickerAtOnceAndStretchesPortraitPhoto() throws IOException {
		Launch.offline();
		main.findViewById(R.id.gallery).performClick();
		// Offline, the picker starts without any idle.
		assertNotNull(shadowOf(main).peekNextStartedActivityForResult());
		assertEditorGetsSizedPhoto(Launch.answer(main, Activity.RESULT_OK, Uri.fromFile(Launch.photo("tall.png", 300, 400))), false);
	}

	@Test
	public void cancelledPickDoesNothing() throws IOException {
		Uri photo = Uri.fromFile(Launch.photo("tall.png", 300, 400));
		// A cancelled pick starts nothing and sets no photo.
		assertNull(Launch.pick(main, Activity.RESULT_CANCELED, photo));
		assertNull(FingerPaint.bitmap);
	}

	@Test
	public void fileThatIsNoImageEndsInErrorToast() throws IOException {
		File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("no picture here".getBytes());
		}
		// Bytes that are no image start nothing; the toast text begins with "error ".
		assertNull(Launch.pick(main, Activity.RESULT_OK, Uri.fromFile(text)));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error "));
	}

	/** A media store whose stream can't be decoded, but whose DATA column names a real photo file. */
	public static class Photos extends ContentProvider {
		/**
		 * Static, so the test can set it before Robolectric builds the provider.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets one row holding only the DATA column.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// An empty file, so decoding the stream gives no bitmap and the app falls back to the
			// path in DATA.
			File empty = new File(getContext().getCacheDir(), "empty");
			try {
				empty.createNewFile();
			} catch (IOException e) {
				throw new FileNotFoundException(e.getMessage());
			}
			return ParcelFileDescriptor.open(empty, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void photoThatGetBitmapCannotReadIsDecodedFromItsFilePath() throws IOException {
		Photos.path = Launch.photo("stored.png", 400, 300).getAbsolutePath();
		Robolectric.setupContentProvider(Photos.class, "photos");

		assertTrue(isEditor(Launch.pick(main, Activity.RESULT_OK, Uri.parse("content://photos/images/1"))));
		// this path turns a landscape photo and stretches it over the whole display
		assertEquals(display.getWidth(), FingerPaint.bitmap.getWidth());
		assertEquals(display.getHeight(), FingerPaint.bitmap.getHeight());
		// the platform requeries the cursors an activity manages when it comes back, so the
		// closed one must not be among them
		assertTrue(shadowOf(main).getManagedCursors().isEmpty());
	}
}

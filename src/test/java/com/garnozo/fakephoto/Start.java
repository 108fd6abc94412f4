package com.garnozo.fakephoto;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start, not a test (the plain test run leaves it out): in the app's host here, Robolectric,
 * it opens MainActivity as the launcher does, taps the photo row, answers the picker with the
 * image file named by -Dphoto, as a gallery app would, starts the FingerPaint that MainActivity
 * asks for and writes what that screen shows to target/editor.png.
 *
 * mvn -B test -Dtest=Start -Dphoto=path/to/photo.png
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		File photo = new File(System.getProperty("photo", "")).getAbsoluteFile();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		Launch.idle();
		Intent next = Launch.pick(main, Activity.RESULT_OK, Uri.fromFile(photo));
		assertNotNull("no editor for " + photo + ": " + ShadowToast.getTextOfLatestToast(), next);

		FingerPaint editor = Robolectric.buildActivity(FingerPaint.class, next).setup().get();
		Launch.idle();
		Bitmap screen = Launch.shot(editor.getWindow().getDecorView());
		File out = new File("target/editor.png");
		try (OutputStream os = new FileOutputStream(out)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("The editor's screen: " + out.getAbsolutePath());
	}
}

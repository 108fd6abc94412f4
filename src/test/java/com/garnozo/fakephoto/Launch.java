package com.garnozo.fakephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Test helpers: photos that the tests make, the way from the photo row to the editor that the app
 * itself takes, touches and what a view shows.
 */
final class Launch {

	private Launch() {
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A PNG whose hue runs across and whose brightness runs down, so no two columns are alike. */
	static File photo(String name, int width, int height) throws IOException {
		int[] colors = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				colors[y * width + x] = Color.HSVToColor(new float[] { 300f * x / width, 1f, 0.4f + 0.6f * y / height });
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setDefaultNetworkActive(false);
	}

	static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/** Taps the photo row, lets the ad close, and answers the picker; returns what the app starts next. */
	static Intent pick(MainActivity main, int resultCode, Uri photo) {
		main.findViewById(R.id.gallery).performClick();
		return answer(main, resultCode, photo);
	}

	/** Lets the ad close, and answers the picker; returns what the app starts next. */
	static Intent answer(MainActivity main, int resultCode, Uri photo) {
		idle();
		Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).clearNextStartedActivities();
		shadowOf(main).receiveResult(picker, resultCode, new Intent().setData(photo));
		return shadowOf(main).getNextStartedActivity();
	}

	/** The editor as MainActivity starts it, on a portrait photo. */
	static FingerPaint editor() throws IOException {
		Intent start = pick(main(), Activity.RESULT_OK, Uri.fromFile(photo("editor.png", 300, 400)));
		FingerPaint editor = Robolectric.buildActivity(FingerPaint.class, start).setup().get();
		idle();
		return editor;
	}

	static Bitmap shot(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** A finger put down and lifted at (x, y). */
	static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** A finger drawn from (x0, y) to (x1, y) in steps of 10 pixels. */
	static void stroke(View view, float x0, float x1, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		for (float x = x0 + 10; x <= x1; x += 10) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y, 0));
		idle();
	}
}

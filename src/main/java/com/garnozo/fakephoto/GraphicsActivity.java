package com.garnozo.fakephoto;

import android.app.Activity;

/**
 * Base of the drawing screen. FingerPaint uses only what Activity already gives.
 */
public class GraphicsActivity extends Activity {
}

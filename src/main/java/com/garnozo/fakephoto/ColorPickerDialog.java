package com.garnozo.fakephoto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

/**
 * Shows a band of every hue above a swatch of the colour it was opened with. A touch on the band
 * picks the hue under the finger, a touch on the swatch keeps the old colour; either is handed to
 * the listener as an opaque colour and the dialog closes.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final OnColorChangedListener mListener;
	private final int mInitialColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		mListener = listener;
		mInitialColor = initialColor | 0xFF000000;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ColorPickerView(getContext()));
	}

	/**
	 * The band runs red, yellow, green, cyan, blue, magenta and back to red; drawn as a linear
	 * gradient between those stops it shows exactly the fully saturated hue that a touch at the
	 * same x picks. The bottom quarter is the swatch.
	 */
	private class ColorPickerView extends View {
		private static final int WIDTH = 300, HEIGHT = 200;
		private final Paint mBandPaint = new Paint();
		private final Paint mSwatchPaint = new Paint();

		ColorPickerView(Context context) {
			super(context);
			mSwatchPaint.setColor(mInitialColor);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			float density = getResources().getDisplayMetrics().density;
			setMeasuredDimension((int) (WIDTH * density), (int) (HEIGHT * density));
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			mBandPaint.setShader(new LinearGradient(0, 0, w, 0, new int[] { 0xFFFF0000, 0xFFFFFF00,
					0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000 }, null, Shader.TileMode.CLAMP));
		}

		private float bandBottom() {
			return getHeight() * 0.75f;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawRect(0, 0, getWidth(), bandBottom(), mBandPaint);
			canvas.drawRect(0, bandBottom(), getWidth(), getHeight(), mSwatchPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int color = mInitialColor;
				if (event.getY() < bandBottom()) {
					float hue = 360f * Math.max(0, Math.min(event.getX(), getWidth())) / getWidth();
					color = Color.HSVToColor(new float[] { hue % 360f, 1f, 1f });
				}
				mListener.colorChanged(color);
				dismiss();
			}
			return true;
		}
	}
}

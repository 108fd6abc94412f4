/*
 * Lets the user reveal or paint over a photo. onCreate turns the static input bitmap into an ARGB
 * pixel array and builds a grayscale copy as the editable surface. It then stacks the layers in a
 * FrameLayout: orgview draws filterbitmap underneath, MyView draws the grayscale mutableBitmap
 * above it, and the filter gallery sits on top. Touches on MyView either paint with the one shared
 * mPaint or clear pixels to transparent, so the layer below shows through. A gallery pick runs one
 * filter over the original pixels, stores the result in filterbitmap and rebuilds the stack, while
 * onClick routes every toolbar and dialog button, including save and share, which flatten the
 * FrameLayout into a PNG.
 */
package com.garnozo.fakephoto;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnozo.fakephoto.effects.ImageAdapter;
import com.garnozo.fakephoto.filter.AndroidUtils;
import com.garnozo.fakephoto.filter.ChannelMixFilter;
import com.garnozo.fakephoto.filter.ContourFilter;
import com.garnozo.fakephoto.filter.DiffuseFilter;
import com.garnozo.fakephoto.filter.EmbossFilter;
import com.garnozo.fakephoto.filter.GrayscaleFilter;
import com.garnozo.fakephoto.filter.InvertFilter;
import com.garnozo.fakephoto.filter.PosterizeFilter;
import com.garnozo.fakephoto.filter.RGBAdjustFilter;
import com.garnozo.fakephoto.filter.SolarizeFilter;
import com.garnozo.fakephoto.filter.TritoneFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FingerPaint extends GraphicsActivity implements ColorPickerDialog.OnColorChangedListener,OnClickListener {
	/**
	 * Last colour picked; each colour choice sets it together with mPaint's colour, and it starts
	 * equal to the paint's initial colour.
	 */
	private  int newcolor =0xFFF666FF;
	/**
	 * Static so they outlive the activity instance: onCreate needs bitmap to be non-null, and
	 * mutableBitmap is the editable grayscale layer that MyView draws and writes into.
	 */
	public  static Bitmap bitmap,mutableBitmap;
	/**
	 * Intermediate results of setModifyView; MyView's constructor checks newbitmap for null to
	 * decide whether an editable layer exists.
	 */
	public static Bitmap oldbitmap, newbitmap = null;
	private ImageView magic,brush,color,more,setting,eraser,d_br_1,d_br_2,d_br_3,d_br_4,d_eff_1,d_eff_2,d_eff_3,d_op_1,
	d_op_2,d_op_3,d_op_4,d_ty_1,d_ty_2,d_st_1,d_st_2,d_st_3,d_st_4,d_st_5,d_st_6,d_st_7,d_st_8,d_st_9,d_st_10,d_st_11,d_st_12,
	d_st_13,d_st_14,d_st_15,d_st_16,d_st_17,d_st_18;
	  /**
	   * ARGB pixels of the input photo, filled once in onCreate. Every filter method reads this
	   * array, so each filter starts from the untouched photo rather than from the previous
	   * filter's output.
	   */
	  int[] pixels;
	/**
	 * imageWidth and imageHeight are the photo size every filter and setModifyView uses;
	 * layoutHeight is recorded on each toolbar click, while the save paths measure their own local
	 * copy.
	 */
	int imageWidth, imageHeight,layoutHeight;
	/**
	 * Built once in onCreate and swapped onto mPaint by the effect buttons in the settings dialog,
	 * together with mBlur below.
	 */
	private MaskFilter  mEmboss;
	private MaskFilter  mBlur;
	private ImageView photo;
	/**
	 * The bitmap orgview draws beneath the grayscale layer; it is the photo itself until a gallery
	 * filter replaces it.
	 */
	public static Bitmap filterbitmap;
	/**
	 * One paint for every tool: brush, eraser, colour, size, opacity, cap, mask filter and path
	 * effect all edit this object, and MyView and orgview both draw with it, so a change shows in
	 * the next stroke and preview.
	 */
	private Paint mPaint;
	/**
	 * era is the erase flag that touch_move reads; g_visible mirrors whether the filter gallery is
	 * shown, so the other toolbar buttons can hide it.
	 */
	private boolean era,g_visible = false;
	private Dialog color_dialog,dialog,moredialog;
	private Gallery filter;
	/**
	 * Static stroke width in pixels and alpha in the 0 to 255 range, set from the settings dialog;
	 * transparency is reapplied when leaving erase mode and after the colour picker.
	 */
	private static int brushsize,transparency;
	/**
	 * 1 after the brush button and 2 after the eraser button; only read to choose which toolbar
	 * icons to show once a dialog closes.
	 */
	private int brushMode;
	private Cap cap;
	private FrameLayout framelayout;
	private LinearLayout layout,d_done,addmob;
	private TextView color_white,color_black,color_color,color_exit,more_save,more_share,more_more,more_close,more_new;
	/**
	 * Sets up the screen in a fixed order: defaults, toolbar views, the grayscale layer from the
	 * input photo, the shared paint, the layer stack, the gallery, and then the three dialogs with
	 * their buttons. MyView is built after setModifyView has filled mutableBitmap, because its
	 * constructor wraps that bitmap in a Canvas. If the input bitmap is null or processing throws,
	 * a toast is shown, the activity finishes and MainActivity is started.
	 */
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Defaults match the icons marked as selected further down: width 40 (d_br_4), round cap
		// (d_ty_2), brush mode, and alpha 120 of 255 (d_op_2), about 47 percent opacity.
		brushsize = 40;
		cap=Cap.ROUND;
		brushMode = 1;
		transparency = 120;
		
		layout=(LinearLayout) findViewById(R.id.linearlayout);
		brush=(ImageView) findViewById(R.id.id_brush);
		brush.setOnClickListener(this);
		eraser=(ImageView) findViewById(R.id.id_eraser);
		eraser.setOnClickListener(this);
		color=(ImageView) findViewById(R.id.id_color);
		color.setOnClickListener(this);
		magic=(ImageView) findViewById(R.id.id_magic);
		magic.setOnClickListener(this);
		setting=(ImageView) findViewById(R.id.id_setting);
		setting.setOnClickListener(this);
		more=(ImageView) findViewById(R.id.id_more);
		more.setOnClickListener(this);
		photo = (ImageView) findViewById(R.id.ImVw_original);
		filter=(Gallery) findViewById(R.id.aftercamera__gallery);
		
		// The rest of the screen depends on this photo; without it there is nothing to filter or
		// draw on.
		if(bitmap !=null)
		{
			try
			{
				
				photo.setImageBitmap(bitmap);
			      
					filterbitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),	Bitmap.Config.ARGB_8888);
					// orgview will draw the unfiltered photo until a gallery filter is chosen.
					filterbitmap = bitmap;
					
				
				imageWidth = bitmap.getWidth();
				imageHeight = bitmap.getHeight();
				
				// Kept in the field so every later filter runs on the original photo; imageWidth
				// doubles as the row stride, so a 640×480 photo gives 307200 entries.
				pixels = AndroidUtils.bitmapToIntArray(bitmap);
				
					
					// The grayscale result becomes mutableBitmap through setModifyView; this is
					// the top layer the user clears to reveal colour underneath.
					int result[]= new GrayscaleFilter().filter(pixels, imageWidth, imageHeight);
					setModifyView(result, imageWidth, imageHeight);
					
				
			}
			catch (Exception e)
			{
				// Any failure while building the layers sends the user back to MainActivity
				// instead of showing a half-built screen.
				Toast.makeText(this, "Sorry UnExpected Error,Try Again", Toast.LENGTH_SHORT).show();
				finish();
				Intent home = new Intent(this, MainActivity.class);
				startActivity(home);
			}
		}
		else
		{
			Toast.makeText(this, "Sorry UnExpected Error,Try Again", Toast.LENGTH_SHORT).show();
			finish();
			Intent home = new Intent(this, MainActivity.class);
			startActivity(home);
		}
		
		
		
		
		// Starting paint: stroke style with round joins, colour 0xFFF666FF, then alpha overridden
		// to 120. setAlpha has to come after setColor, because setColor also replaces the alpha
		// with the colour's own.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	    mPaint.setDither(false);
	    mPaint.setColor(0xFFF666FF);
	    mPaint.setStyle(Style.STROKE);
	    mPaint.setStrokeJoin(Join.ROUND);
	    mPaint.setStrokeCap(cap);
	    mPaint.setAlpha(transparency);
	    mPaint.setStrokeWidth(brushsize);
		
	    // EmbossMaskFilter uses light direction (1,1,1), ambient 0.4, specular 6 and blur radius
	    // 3.5; BlurMaskFilter uses radius 8 with NORMAL blur. Neither touches the paint until an
	    // effect button sets it.
	    mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 ,},	      0.4f,  6, 3.5f);
        mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
		// Child order is layer order: photo at the bottom, then orgview with filterbitmap, then
		// MyView with the grayscale layer, then the gallery on top, so touches reach MyView where
		// the gallery is hidden.
		framelayout=(FrameLayout) findViewById(R.id.frame);
		framelayout.removeAllViews();
		framelayout.addView(photo);
		framelayout.addView(new orgview(this));
		// MyView's constructor switches mPaint to CLEAR and sets era, so the screen starts in
		// erase mode even though brushMode is 1.
		framelayout.addView(new MyView(this));
		framelayout.addView(filter);
    	
		// setSelection(4) only positions the gallery on item 4; it does not fire the item-click
		// listener, so no filter is applied at start.
		filter.setAdapter(new ImageAdapter(this));
		filter.setSelection(4);
		filter.setVisibility(View.INVISIBLE);
		filter.setOnItemClickListener(new OnItemClickListener()
		{
			// Maps a gallery position to one filter method; positions outside 0 to 28 do nothing.
			// Every filter method ends in setModifyViews, which replaces filterbitmap and rebuilds
			// the layer stack.
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,					long id)
			{
				
				switch(position)
				{
				case 0:
					setoriginal();
					
					break;
				case 1:
					ChannelMixFilter();
					break;
				case 2:
					ChannelMixFilter1();
					break;
				case 3:
					ChannelMixFilter2();
					break;
				case 4:
					ChannelMixFilter3();
					break;
				case 5:
					ChannelMixFilter4();
					break;
				case 6:
					ChannelMixFilter5();
					break;
				case 7:
					ChannelMixFilter6();
					break;
				case 8:
					ChannelMixFilter7();
					break;
				case 9:
					ChannelMixFilter8();
					break;
				case 10:
					ChannelMixFilter9();
					break;
				case 11:
					ChannelMixFilter10();
					break;
				case 12:
					RGB();
					break;
				case 13:
					RGB2();
					break;
				case 14:
					RGB3();
					break;
				case 15:
					RGB4();
					break;
				case 16:
					RGB5();
					break;
				case 17:
					
					 TritoneFilter();
					break;
				case 18:
					TritoneFilter2();
					break;
				case 19:
					TritoneFilter3();
					
					break;
				case 20:
					TritoneFilter4();
					
					break;
				case 21:
					TritoneFilter5();
					break;
				case 22:
					TritoneFilter6();
					break;
				case 23:
					Contour();
					
					break;
				case 24:
					InvertFilter();
					
					break;
				case 25:
					Diffuse();
					
					break;
				case 26:
					TritoneFilter();
					break;
				case 27:
					SolarizeFilter();
					
					break;
				case 28:
					PosterizeFilter2();
					
					break;
				
				}
				
			}
			// Restores the unfiltered photo as the bottom layer. The rebuilt stack holds orgview,
			// a new MyView and the gallery, with no photo ImageView. The new MyView wraps the same
			// static mutableBitmap, so strokes already drawn are kept, but it also puts mPaint
			// back into erase mode.
			private void setoriginal()
			{

				filterbitmap = null;
				filterbitmap = bitmap;
				
				
		    	framelayout.removeAllViews();
				framelayout.addView(new orgview(FingerPaint.this));
				framelayout.addView(new MyView(FingerPaint.this));
				framelayout.addView(filter);
				
			}
			
			
		});
		
		
		// The three dialogs are built once here and only shown or dismissed later, so the button
		// references taken from them below stay valid for onClick's identity checks.
		dialog=new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.setting);
		dialog.setCancelable(true);
		
		moredialog = new Dialog(this);
		moredialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		moredialog.setContentView(R.layout.moredailog);
		moredialog.setCancelable(true);
		
		color_dialog = new Dialog(this);
		color_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		color_dialog.setContentView(R.layout.color);
		color_dialog.setCancelable(true);
		
		// Every settings button routes to onClick, which tells them apart by comparing the clicked
		// view with these fields; a new button needs both a field here and a branch there.
		d_br_1=(ImageView) dialog.findViewById(R.id.d_br_1);
		d_br_1.setOnClickListener(this);
		d_br_2=(ImageView) dialog.findViewById(R.id.d_br_2);
		d_br_2.setOnClickListener(this);
		d_br_3=(ImageView) dialog.findViewById(R.id.d_br_3);
		d_br_3.setOnClickListener(this);
		d_br_4=(ImageView) dialog.findViewById(R.id.d_br_4);
		d_br_4.setOnClickListener(this);
		d_eff_1=(ImageView) dialog.findViewById(R.id.d_blur);
		d_eff_1.setOnClickListener(this);
		d_eff_2=(ImageView) dialog.findViewById(R.id.d_normal);
		d_eff_2.setOnClickListener(this);
		d_eff_3=(ImageView) dialog.findViewById(R.id.d_emboss);
		d_eff_3.setOnClickListener(this);
		d_op_1=(ImageView) dialog.findViewById(R.id.d_opacity_small);
		d_op_1.setOnClickListener(this);
		d_op_2=(ImageView) dialog.findViewById(R.id.d_opacity_medium);
		d_op_2.setOnClickListener(this);
		d_op_3=(ImageView) dialog.findViewById(R.id.d_opacity_high);
		d_op_3.setOnClickListener(this);
		d_op_4=(ImageView) dialog.findViewById(R.id.d_opacity_xhigh);
		d_op_4.setOnClickListener(this);
		d_ty_1=(ImageView) dialog.findViewById(R.id.d_type_square);
		d_ty_1.setOnClickListener(this);
		d_ty_2=(ImageView) dialog.findViewById(R.id.d_type_oval);
		d_ty_2.setOnClickListener(this);
		d_st_1=(ImageView) dialog.findViewById(R.id.d_style_1);
		d_st_1.setOnClickListener(this);
		d_st_2=(ImageView) dialog.findViewById(R.id.d_style_2);
		d_st_2.setOnClickListener(this);
		d_st_3=(ImageView) dialog.findViewById(R.id.d_style_3);
		d_st_3.setOnClickListener(this);
		d_st_4=(ImageView) dialog.findViewById(R.id.d_style_4);
		d_st_4.setOnClickListener(this);
		d_st_5=(ImageView) dialog.findViewById(R.id.d_style_5);
		d_st_5.setOnClickListener(this);
		d_st_6=(ImageView) dialog.findViewById(R.id.d_style_6);
		d_st_6.setOnClickListener(this);
		d_st_7=(ImageView) dialog.findViewById(R.id.d_style_7);
		d_st_7.setOnClickListener(this);
		d_st_8=(ImageView) dialog.findViewById(R.id.d_style_8);
		d_st_8.setOnClickListener(this);
		d_st_9=(ImageView) dialog.findViewById(R.id.d_style_9);
		d_st_9.setOnClickListener(this);
		d_st_10=(ImageView) dialog.findViewById(R.id.d_style_10);
		d_st_10.setOnClickListener(this);
		d_st_11=(ImageView) dialog.findViewById(R.id.d_style_11);
		d_st_11.setOnClickListener(this);
		d_st_12=(ImageView) dialog.findViewById(R.id.d_style_12);
		d_st_12.setOnClickListener(this);
		d_st_13=(ImageView) dialog.findViewById(R.id.d_style_13);
		d_st_13.setOnClickListener(this);
		d_st_14=(ImageView) dialog.findViewById(R.id.d_style_14);
		d_st_14.setOnClickListener(this);
		d_st_15=(ImageView) dialog.findViewById(R.id.d_style_15);
		d_st_15.setOnClickListener(this);
		d_st_16=(ImageView) dialog.findViewById(R.id.d_style_16);
		d_st_16.setOnClickListener(this);
		d_st_17=(ImageView) dialog.findViewById(R.id.d_style_17);
		d_st_17.setOnClickListener(this);
		d_st_18=(ImageView) dialog.findViewById(R.id.d_style_18);
		d_st_18.setOnClickListener(this);
		layout=(LinearLayout) findViewById(R.id.linearlayout);
		d_done=(LinearLayout) dialog.findViewById(R.id.d_done);
		d_done.setOnClickListener(this);
		
		// Marks the defaults chosen at the top of onCreate as selected in the settings dialog:
		// medium opacity, largest size, no mask filter, round cap.
		d_op_2.setImageResource(R.drawable.opamr);
		d_br_4.setImageResource(R.drawable.sizer);
		d_eff_2.setImageResource(R.drawable.normal_sel);
		d_ty_2.setImageResource(R.drawable.type1r);
		
		
		
		// The more dialog's save, share, more, close and new-session entries, all handled in
		// onClick.
		more_save =(TextView) moredialog.findViewById(R.id.more_save);
		more_save.setOnClickListener(this);
		more_share =(TextView) moredialog.findViewById(R.id.more_share);
		more_share.setOnClickListener(this);
		more_more =(TextView) moredialog.findViewById(R.id.more_more);
		more_more.setOnClickListener(this);
		more_close =(TextView) moredialog.findViewById(R.id.more_close);
		more_close.setOnClickListener(this);
		more_new =(TextView) moredialog.findViewById(R.id.more_newsession);
		more_new.setOnClickListener(this);
		
		// The colour dialog offers fixed white and black, the full picker, or closing without a
		// change.
		color_white =(TextView) color_dialog.findViewById(R.id.color_white);
		color_white.setOnClickListener(this);
		color_black =(TextView) color_dialog.findViewById(R.id.color_Black);
		color_black.setOnClickListener(this);
		color_color =(TextView) color_dialog.findViewById(R.id.color_color);
		color_color.setOnClickListener(this);
		color_exit =(TextView) color_dialog.findViewById(R.id.color_close);
		color_exit.setOnClickListener(this);
		
		
	  
	}
	
	/**
	 * Stamp shape for the path-dash effects: two bars 24 px long, x from −12 to 12, one between y
	 * 6 and 8 and one between y −8 and −6. With ROTATE the x axis follows the stroke, so each
	 * stamp draws two rails about 14 px apart running along the line.
	 */
	private static Path makePathDash() {
        Path p = new Path();
        p.moveTo(-12, 8);
        p.lineTo(12, 8);
        p.lineTo(12, 6);
        p.lineTo(-12, 6);
        p.close();
        p.moveTo(12, -8);
        p.lineTo(-12, -8);
        p.lineTo(-12, -6);
        p.lineTo(12, -6);
        return p;
    }
    
    /**
     * Open outline spanning x 0 to 24 and y −8 to 8: from (8,0) up to (0,−8), across to (16,−8),
     * to the tip at (24,0), then back through (16,8) to (0,8). It points along +x, so with ROTATE
     * each stamp points the way the finger moved.
     */
    private static Path makePathDash1() {
        Path p = new Path();
        p.moveTo(8, 0);
        p.lineTo(0, -8);
        p.lineTo(16, -8);
        p.lineTo(24, 0);
        p.lineTo(16, 8);
        p.lineTo(0, 8);
        return p;
    }
	 
	/**
	 * One click handler for the toolbar and for the settings, more and colour dialogs; it compares
	 * v with each stored view, so order does not matter and at most one branch runs. Toolbar
	 * branches give the chosen tool a different image from the rest, and each one except magic
	 * hides the gallery first.
	 */
	@Override
	public void onClick(View v) {
		
		if (v== brush)
		{
			
			// Records the height of layout; SaveImage and saveandshare measure it again themselves
			// when they crop.
			layoutHeight = layout.getHeight();
			
			// Hides the gallery if magic left it open, keeping g_visible in step with the view.
			if(g_visible)
			{
				filter.setVisibility(View.INVISIBLE);
				g_visible=false;
			}
			
			// Leaves erase mode: alpha goes back to transparency because touch_move set it to 0
			// while erasing, and the CLEAR transfer mode is removed so strokes paint colour again.
			era=false;		
			brushMode=1;
	    	mPaint.setAlpha(transparency);
		    mPaint.setXfermode(null);		
			brush.setImageResource(R.drawable.brush);
			eraser.setImageResource(R.drawable.eraser_sel);
			color.setImageResource(R.drawable.color_sel);
			magic.setImageResource(R.drawable.magic_sel);
			setting.setImageResource(R.drawable.setting_sel);
			
			
		}
		
		else if(v== eraser)
		{
			
		 layoutHeight = layout.getHeight();
		 
		 if(g_visible)
		{
			filter.setVisibility(View.INVISIBLE);
			g_visible=false;
		}
			
			// Erase mode: CLEAR turns drawn pixels of mutableBitmap transparent. Alpha is left
			// alone here, because touch_move forces it to 0 on each move.
			brushMode=2;
		    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			brush.setImageResource(R.drawable.brush_sel);
			eraser.setImageResource(R.drawable.eraser);
			color.setImageResource(R.drawable.color_sel);
			magic.setImageResource(R.drawable.magic_sel);
			setting.setImageResource(R.drawable.setting_sel);
			era=true;
		}
		else if(v== color)
		{
			
	layoutHeight = layout.getHeight();
	 if(g_visible)
		{
			filter.setVisibility(View.INVISIBLE);
			g_visible=false;
		}
			
			
			color.setImageResource(R.drawable.color);
			 color_dialog.show();
			 
			 // Opening the colour dialog also leaves erase mode, but brushMode keeps its last
			 // value, so later icon resets follow the last brush or eraser tap.
			 era=false;		
		     mPaint.setXfermode(null);
			brush.setImageResource(R.drawable.brush_sel);
			eraser.setImageResource(R.drawable.eraser_sel);
			magic.setImageResource(R.drawable.magic_sel);
			setting.setImageResource(R.drawable.setting_sel);
			more.setImageResource(R.drawable.more_sel);
			color.setImageResource(R.drawable.color);
		}
		
		else if(v== magic)
		{
			
			 layoutHeight = layout.getHeight();
			 
			 era=false;	
			 // The magic button toggles the gallery instead of only hiding it, and also leaves
			 // erase mode.
			 if (!g_visible)
			 {
			        filter.setVisibility(View.VISIBLE);
			        g_visible = true;
			    } 
				else
				 {
			    	filter.setVisibility(View.INVISIBLE);
			        g_visible = false;
			    }
			 
		     mPaint.setXfermode(null);
			brush.setImageResource(R.drawable.brush_sel);
		    eraser.setImageResource(R.drawable.eraser_sel);
		    color.setImageResource(R.drawable.color_sel);
			magic.setImageResource(R.drawable.magic);
			setting.setImageResource(R.drawable.setting_sel);
			more.setImageResource(R.drawable.more_sel);
			
			
		}
		else if(v== setting)
		{
		  layoutHeight = layout.getHeight();
		  
		  if(g_visible)
			{
				filter.setVisibility(View.INVISIBLE);
				g_visible=false;
			}
			
			brush.setImageResource(R.drawable.brush_sel);
			eraser.setImageResource(R.drawable.eraser_sel);
			color.setImageResource(R.drawable.color_sel);
			magic.setImageResource(R.drawable.magic_sel);
			setting.setImageResource(R.drawable.setting);
			more.setImageResource(R.drawable.more_sel);
			// Opens the settings dialog; the choices made there take effect on mPaint at once, and
			// d_done only closes it.
			dialog.show();
			
			
		}
		else if(v== more)
		{
			
			 layoutHeight = layout.getHeight();
			 
			 if(g_visible)
				{
					filter.setVisibility(View.INVISIBLE);
					g_visible=false;
				}
			
			brush.setImageResource(R.drawable.brush_sel);
			eraser.setImageResource(R.drawable.eraser_sel);
			color.setImageResource(R.drawable.color_sel);
			magic.setImageResource(R.drawable.magic_sel);
			setting.setImageResource(R.drawable.setting_sel);
			more.setImageResource(R.drawable.more);
			// Opens the more dialog with save, share, new session and close.
			moredialog.show();
			
			
			
		}
		else if(v== d_br_1)
		{
			// The four size buttons give widths of 10, 20, 30 and 40 px; brushsize keeps the value
			// next to the paint, and only the pressed button shows its marked image.
			brushsize = 10;
			mPaint.setStrokeWidth(10);
			d_br_1.setImageResource(R.drawable.sizesr);
			d_br_2.setImageResource(R.drawable.sizem);
			d_br_3.setImageResource(R.drawable.sizeh);
			d_br_4.setImageResource(R.drawable.size);
			
			
			
		}
		else if(v== d_br_2)
		{
			brushsize = 20;
			mPaint.setStrokeWidth(20);
			d_br_2.setImageResource(R.drawable.sizemr);
			d_br_1.setImageResource(R.drawable.sizes);
			d_br_3.setImageResource(R.drawable.sizeh);
			d_br_4.setImageResource(R.drawable.size);
		}
		else if(v== d_br_3)
		{
			brushsize = 30;
			mPaint.setStrokeWidth(30);
			d_br_3.setImageResource(R.drawable.sizehr);
			d_br_2.setImageResource(R.drawable.sizem);
			d_br_1.setImageResource(R.drawable.sizes);
			d_br_4.setImageResource(R.drawable.size);
		}
		else if(v== d_br_4)
		{
			brushsize = 40;
			d_br_4.setImageResource(R.drawable.sizer);
			d_br_3.setImageResource(R.drawable.sizeh);
			d_br_2.setImageResource(R.drawable.sizem);
			d_br_1.setImageResource(R.drawable.sizes);
			mPaint.setStrokeWidth(40);
			Log.i("brush size", "brush size");
		}
		
		else if(v== d_eff_1)
		{
			// Blur, plain and emboss are exclusive: each sets one mask filter on mPaint, and null
			// removes it.
			d_eff_1.setImageResource(R.drawable.blur_sel);
			d_eff_2.setImageResource(R.drawable.normal);
			d_eff_3.setImageResource(R.drawable.emboss);
			mPaint.setMaskFilter(mBlur);
		}
		
		else if(v== d_eff_2)
		{
			d_eff_1.setImageResource(R.drawable.blur);
			d_eff_2.setImageResource(R.drawable.normal_sel);
			d_eff_3.setImageResource(R.drawable.emboss);
			mPaint.setMaskFilter(null);
		}
		else if(v== d_eff_3)
		{
			d_eff_1.setImageResource(R.drawable.blur);
			d_eff_2.setImageResource(R.drawable.normal);
			d_eff_3.setImageResource(R.drawable.emboss_sel);
			mPaint.setMaskFilter(mEmboss);
		}
		else if(v== d_op_1)
		{
			d_op_1.setImageResource(R.drawable.opalr);
			d_op_2.setImageResource(R.drawable.opam);
			d_op_3.setImageResource(R.drawable.opah);
			d_op_4.setImageResource(R.drawable.opaxh);
			// Opacity steps are 80, 120, 160 and 200 out of 255, about 31, 47, 63 and 78 percent.
			// In erase mode the value is stored, but touch_move sets the alpha back to 0 on the
			// next move.
			transparency = 80;
			mPaint.setAlpha(80);
			
		}
		else if(v== d_op_2)
		{
			d_op_1.setImageResource(R.drawable.opal);
			d_op_2.setImageResource(R.drawable.opamr);
			d_op_3.setImageResource(R.drawable.opah);
			d_op_4.setImageResource(R.drawable.opaxh);
			transparency = 120;
			mPaint.setAlpha(120);
			
		}
		else if(v== d_op_3)
		{
			d_op_1.setImageResource(R.drawable.opal);
			d_op_2.setImageResource(R.drawable.opam);
			d_op_3.setImageResource(R.drawable.opahr);
			d_op_4.setImageResource(R.drawable.opaxh);
			transparency = 160;
			mPaint.setAlpha(160);
		}
		else if(v== d_op_4)
		{
			d_op_1.setImageResource(R.drawable.opal);
			d_op_2.setImageResource(R.drawable.opam);
			d_op_3.setImageResource(R.drawable.opah);
			d_op_4.setImageResource(R.drawable.opaxhr);
			transparency = 200;
			mPaint.setAlpha(200);
		}
		else if(v== d_ty_1)
		{
			d_ty_1.setImageResource(R.drawable.typer);
			d_ty_2.setImageResource(R.drawable.type1);
			// SQUARE caps extend each stroke end by half the width, 20 px at width 40; ROUND adds
			// a half circle of the same radius.
			cap=Cap.SQUARE;
			mPaint.setStrokeCap(cap);
		}
		
		else if(v== d_ty_2)
		{
			cap=Cap.ROUND;
			mPaint.setStrokeCap(cap);
			d_ty_1.setImageResource(R.drawable.type);
			d_ty_2.setImageResource(R.drawable.type1r);
			
		}
		else if(v== d_st_1)
		{
			
			// Each style button installs one path effect on mPaint and highlights only its own
			// icon. The buttons do not follow the method names in order: d_st_4 calls patheffect2
			// and d_st_18 calls patheffect1. A new effect replaces the previous one and leaves the
			// mask filter alone.
			patheffect();
			d_st_1.setImageResource(R.drawable.effect1_sel);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		else if(v== d_st_2)
		{
			patheffect_2();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2_sel);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		else if(v== d_st_3)
		{
			patheffect_3();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3_sel);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		
		else if(v== d_st_4)
		{
			patheffect2();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4_sel);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		else if(v== d_st_5)
		{
			patheffect22();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5_sel);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		else if(v== d_st_6)
		{
			patheffect3();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6_sel);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		
		else if(v== d_st_7)
		{
			patheffect4();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7_sel);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		else if(v== d_st_8)
		{
			patheffect2_1();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8_sel);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		else if(v== d_st_9)
		{
			patheffect3_1();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9_sel);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		
		else if(v== d_st_10)
		{
			patheffect22_1();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10_sel);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		else if(v== d_st_11)
		{
			patheffect6_1();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11_sel);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		
		else if(v== d_st_12)
		{
			patheffect5_1();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12_sel);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		
		else if(v== d_st_13)
		{
			patheffect7_1();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13_sel);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		
		else if(v== d_st_14)
		{
			patheffect4_1();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14_sel);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		
		else if(v== d_st_15)
		{
			patheffect5();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15_sel);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		
		else if(v== d_st_16)
		{
			patheffect7();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16_sel);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		else if(v== d_st_17)
		{
			patheffect6();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17_sel);
			d_st_18.setImageResource(R.drawable.effect18);
		}
		
		else if(v== d_st_18)
		{
			patheffect1();
			d_st_1.setImageResource(R.drawable.effect1);
			d_st_2.setImageResource(R.drawable.effect2);
			d_st_3.setImageResource(R.drawable.effect3);
			d_st_4.setImageResource(R.drawable.effect4);
			d_st_5.setImageResource(R.drawable.effect5);
			d_st_6.setImageResource(R.drawable.effect6);
			d_st_7.setImageResource(R.drawable.effect7);
			d_st_8.setImageResource(R.drawable.effect8);
			d_st_9.setImageResource(R.drawable.effect9);
			d_st_10.setImageResource(R.drawable.effect10);
			d_st_11.setImageResource(R.drawable.effect11);
			d_st_12.setImageResource(R.drawable.effect12);
			d_st_13.setImageResource(R.drawable.effect13);
			d_st_14.setImageResource(R.drawable.effect14);
			d_st_15.setImageResource(R.drawable.effect15);
			d_st_16.setImageResource(R.drawable.effect16);
			d_st_17.setImageResource(R.drawable.effect17);
			d_st_18.setImageResource(R.drawable.effect18_sel);
		}
		else if(v== d_done)
		{
			// Closes the settings dialog and returns the toolbar icons to their resting images;
			// the paint keeps every choice made in the dialog.
			dialog.dismiss();
			if(brushMode ==1)
			{
				brush.setImageResource(R.drawable.brush_sel);
				eraser.setImageResource(R.drawable.eraser_sel);
				color.setImageResource(R.drawable.color_sel);
				magic.setImageResource(R.drawable.magic_sel);
				setting.setImageResource(R.drawable.setting_sel);
				
			}
			else {
				brush.setImageResource(R.drawable.brush_sel);
				eraser.setImageResource(R.drawable.eraser_sel);
				color.setImageResource(R.drawable.color_sel);
				magic.setImageResource(R.drawable.magic_sel);
				setting.setImageResource(R.drawable.setting_sel);
				
			}
			
			Log.i("d_done", "d_done");
		}
		
		
		else if(v== more_save)
		{
			
			// The dialog is dismissed first so it is not part of what gets captured; SaveImage
			// then runs to completion on this thread before the icons change.
			moredialog.dismiss();
			Toast.makeText(this, "Processing...", Toast.LENGTH_SHORT).show();
			
			
			SaveImage();
			
			// Which icons are restored depends on whether the brush or the eraser was last chosen.
			if(brushMode ==1)
			{
				brush.setImageResource(R.drawable.brush_sel);
				eraser.setImageResource(R.drawable.eraser);
				color.setImageResource(R.drawable.color);
				magic.setImageResource(R.drawable.magic);
				setting.setImageResource(R.drawable.setting);
				
			}
			else {
				brush.setImageResource(R.drawable.brush);
				eraser.setImageResource(R.drawable.eraser_sel);
				color.setImageResource(R.drawable.color);
				magic.setImageResource(R.drawable.magic);
				setting.setImageResource(R.drawable.setting);
				
			}
			
   			
		}
		
		
		else if(v== more_share)
		{
			moredialog.dismiss();
			// Saves first; the share chooser opens later only if that write succeeded.
			saveandshare();
			if(brushMode ==1)
			{
				brush.setImageResource(R.drawable.brush_sel);
				eraser.setImageResource(R.drawable.eraser);
				color.setImageResource(R.drawable.color);
				magic.setImageResource(R.drawable.magic);
				setting.setImageResource(R.drawable.setting);
				
			}
			else {
				brush.setImageResource(R.drawable.brush);
				eraser.setImageResource(R.drawable.eraser_sel);
				color.setImageResource(R.drawable.color);
				magic.setImageResource(R.drawable.magic);
				setting.setImageResource(R.drawable.setting);
				
			}
			
		}
		else if(v== more_more)
		{
			moredialog.cancel();
			// Opens an external page through an ACTION_VIEW intent; the dialog is cancelled before
			// it and dismissed again after the icons are reset.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio")));
			
			if(brushMode ==1)
			{
				brush.setImageResource(R.drawable.brush_sel);
				eraser.setImageResource(R.drawable.eraser);
				color.setImageResource(R.drawable.color);
				magic.setImageResource(R.drawable.magic);
				setting.setImageResource(R.drawable.setting);
				
			}
			else {
				brush.setImageResource(R.drawable.brush);
				eraser.setImageResource(R.drawable.eraser_sel);
				color.setImageResource(R.drawable.color);
				magic.setImageResource(R.drawable.magic);
				setting.setImageResource(R.drawable.setting);
				
			}
			moredialog.dismiss();
			
		}
		
		else if(v== more_close)
		{
			
			// Closing the more dialog changes no settings, only the toolbar icons.
			if(brushMode ==1)
			{
				brush.setImageResource(R.drawable.brush_sel);
				eraser.setImageResource(R.drawable.eraser_sel);
				color.setImageResource(R.drawable.color_sel);
				magic.setImageResource(R.drawable.magic_sel);
				setting.setImageResource(R.drawable.setting_sel);
				more.setImageResource(R.drawable.more_sel);
			}
			else {
				brush.setImageResource(R.drawable.brush_sel);
				eraser.setImageResource(R.drawable.eraser);
				color.setImageResource(R.drawable.color_sel);
				magic.setImageResource(R.drawable.magic_sel);
				setting.setImageResource(R.drawable.setting_sel);
				more.setImageResource(R.drawable.more_sel);
			}
			moredialog.dismiss();
			
		}
		
		else if(v== more_new)
		{
			// Starts MainActivity and finishes; onDestroy then clears the static bitmaps, so the
			// next session begins from a new input photo.
			moredialog.dismiss();
			
Intent newsess = new Intent(this, MainActivity.class);
startActivity(newsess);
finish();
		
			
		}
		
		
		else if(v== color_white)
		{
			// setColor with a fully opaque value also sets alpha to 255, so white and black
			// strokes ignore the chosen opacity until an opacity button is pressed. The picker
			// path goes through colorChanged, which reapplies transparency.
			mPaint.setColor(0xFFFFFFFF);
			newcolor =0xFFFFFFFF;
			color_dialog.dismiss();
		}
		
		else if(v== color_black)
		{
			mPaint.setColor(0xFF000000);
			newcolor =0xFF000000;
			color_dialog.dismiss();
		}
		
		else if(v== color_color)
		{
			color_dialog.dismiss();
			// The picker opens on the paint's current colour and reports the user's choice back
			// through colorChanged on this activity.
			new ColorPickerDialog(this, this, mPaint.getColor()).show();
		}
		
		else if(v== color_exit)
		{
			// Closes the dialog without changing the colour and restores the colour icon.
			color_dialog.dismiss();
			color.setImageResource(R.drawable.color_sel);
		}
		
		
		
	 }
	
	
	
	
	/**
	 * Turns a filtered ARGB array into the editable top layer. The array becomes oldbitmap with a
	 * stride equal to width, is copied through createBitmap with an identity matrix into
	 * newbitmap, and is then copied again as mutable, because a Canvas can only draw into a
	 * mutable bitmap. On an exception, or if newbitmap is still null afterwards, it shows a toast,
	 * finishes and returns to MainActivity.
	 */
	private void setModifyView(int result[], int width, int height)
	{
		try
		{
			oldbitmap = Bitmap.createBitmap(result, 0, width, width, height,Bitmap.Config.ARGB_8888);
			
			final Matrix csmatrix = new Matrix();
			
			newbitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			newbitmap = Bitmap.createBitmap(oldbitmap, 0, 0,	oldbitmap.getWidth(), oldbitmap.getHeight(), csmatrix, true);
		 // MyView's Canvas writes into this copy, so it must be created before any MyView is
		 // built.
		 mutableBitmap = newbitmap.copy(Bitmap.Config.ARGB_8888, true);
		
			oldbitmap = null;
	} catch (Exception e)
		{
		Toast.makeText(this, "Sorry UnExpected Error,Try Again", Toast.LENGTH_SHORT).show();
		finish();
		Intent home = new Intent(this, MainActivity.class);
		startActivity(home);
		}
	// MyView's constructor relies on the same null test, so a failed build never reaches drawing.
	if(newbitmap==null)
	{
		Toast.makeText(this,"Sorry UnExpected Error,Try Again", Toast.LENGTH_SHORT).show();
		finish();
		Intent home = new Intent(this, MainActivity.class);
		startActivity(home);
	}
	
	}
	
	/**
	 * Saves what the FrameLayout currently shows as a PNG in a folder under external storage,
	 * named by the current time in milliseconds. It captures the drawing cache, crops layoutHeight
	 * rows off the bottom, scales to 800 px wide and writes the file. It then asks the media
	 * scanner to index it and shows a toast with the result. Exceptions and OutOfMemoryError are
	 * caught silently, so saved stays false and the toast reports the failure.
	 */
	private void SaveImage()
    {
    	Bitmap resizedBitmap = null;
    	boolean saved = false;
    	// A local measured now, so the crop follows the height layout has at save time.
    	int layoutHeight = layout.getHeight();
		long filename = System.currentTimeMillis();
		
		// Turning the cache off first discards any earlier capture, so buildDrawingCache renders
		// the current layers with the latest strokes.
		framelayout.setDrawingCacheEnabled(false);
		
		framelayout.setDrawingCacheEnabled(true);
		
		framelayout.buildDrawingCache();
		
		try
		{
			Bitmap cs = framelayout.getDrawingCache();
			
			
			int newWidth = cs.getWidth();
			int newHeight = cs.getHeight();
			
			// Both scale factors come out as 800 / newWidth: hei is the cropped height per unit of
			// width, ti is the cropped height at width 800, and dividing ti by the cropped height
			// cancels it. For example, a 480×800 cache with layoutHeight 100 gives calc 700, hei
			// 1.4583 and ti 1166.7, so both scales are 1.6667 and the output is 800×1167.
			float calc = (newHeight - layoutHeight);
			float hei = calc / newWidth;
			float ti = 800 * hei;
			
			float scaleWidth = (float) 800 / newWidth;		
			float scaleHeight = ti / (newHeight - layoutHeight);	
			
			// createa matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.postScale(scaleWidth, scaleHeight);
			
			// recreate the new Bitmap
			resizedBitmap = Bitmap.createBitmap(
					cs, 0, 0, newWidth, newHeight-layoutHeight, matrix,		true);
			
			cs.recycle();
		
			// The folder is created when missing; mkdir's result is ignored, and exists() decides
			// whether to write.
			String baseDir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
			 File folder = new File(baseDir, "ColorMagic");
			folder.mkdir();
            if (folder.exists())
            {
                // The millisecond timestamp keeps names apart between saves; the scan request and
                // the share URI rebuild the same name from filename.
                File file = new File(folder, filename+".png");
                file.createNewFile();
                OutputStream os = new FileOutputStream(file);
                // PNG is lossless, so the quality 100 has no effect; saved takes compress's result
                // and decides the toast text.
                saved = resizedBitmap.compress( Bitmap.CompressFormat.PNG, 100, os);
                os.close();
            } }
		catch (OutOfMemoryError e)
		{
			
		}
		
		
		catch (Exception ipe)
		{
		}
		
		// The scaled copy is only needed for the write; it is freed even when the write failed
		// part way.
		if (resizedBitmap != null)
		
		{
			resizedBitmap.recycle();
		}
		        // Asks the media scanner to index the new file.
		        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ Environment.getExternalStorageDirectory() + "/ColorMagic/" + filename + ".png")));
        
		        // Turning the cache off releases the captured bitmap until the next save rebuilds
		        // it.
		        framelayout.setDrawingCacheEnabled(false);
		        Toast.makeText(this, saved ? "Image Saved Successfully" : "Image Not Saved", Toast.LENGTH_SHORT).show();	
		        
	        
    }
	
	
	
	/**
	 * Listener callback passed to ColorPickerDialog. setColor replaces the paint's alpha with the
	 * colour's own, so transparency is reapplied afterwards; swapping the two calls would make
	 * picked colours ignore the opacity setting.
	 */
	@Override
	public void colorChanged(int color) {
		mPaint.setColor(color);
		mPaint.setAlpha(transparency);
		newcolor =color;
		
		
		
	}
	
	/**
	 * Drops the static bitmap references when the screen goes away. onCreate treats a null bitmap
	 * as an error, so whoever starts this activity again has to set bitmap first.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		
		
		
		bitmap =null;
		filterbitmap=null;
		
		
		oldbitmap=null;
		newbitmap=null;
		
		
		
	}
	
	
	/**
	 * Dash of 20 px drawn and 60 px skipped, repeating every 80 px from phase 0.
	 */
	public void patheffect()
	{
		mPaint.setPathEffect(new DashPathEffect(new float[] { 20, 60},								0));
		
	}
	
	/**
	 * Dash of 20 px drawn and 40 px skipped, repeating every 60 px.
	 */
	public void patheffect_2()
	{
		mPaint.setPathEffect(new DashPathEffect(new float[] { 20, 40},								0));
		
	}
	
	/**
	 * Dash of 20 px drawn and 33 px skipped, repeating every 53 px.
	 */
	public void patheffect_3()
	{
		mPaint.setPathEffect(new DashPathEffect(new float[] { 20, 33},								0));
		
	}
	/**
	 * Breaks the stroke into segments about 40 px long and moves each one randomly by up to 40 px,
	 * so the line looks jagged.
	 */
	public void patheffect1()
	{
		mPaint.setPathEffect(new DiscretePathEffect(40.0f, 40));
		
	}
	
	/**
	 * ComposePathEffect(outer, inner) applies inner first: corners are rounded with radius 10,
	 * then the twin-rail shape from makePathDash is stamped every 60 px and turned to follow the
	 * path. With 24 px stamps, a 60 px advance leaves 36 px gaps.
	 */
	public void patheffect2()
	{
		PathEffect p1 = new CornerPathEffect(10);
		PathEffect p2 = new PathDashPathEffect(makePathDash(),
		        60, 0, PathDashPathEffect.Style.ROTATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
}
	/**
	 * Rounded corners of radius 10, then the pointed shape from makePathDash1 every 60 px, turned
	 * with the path; 36 px gaps between stamps.
	 */
	public void patheffect2_1()
	{
		PathEffect p1 = new CornerPathEffect(10);
		PathEffect p2 = new PathDashPathEffect(makePathDash1(),
		        60, 0, PathDashPathEffect.Style.ROTATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
}
	/**
	 * Twin-rail stamps every 40 px, turned with the path; with 24 px stamps that leaves 16 px
	 * gaps.
	 */
	public void patheffect22()
	{
		PathEffect p1 = new CornerPathEffect(10);
		PathEffect p2 = new PathDashPathEffect(makePathDash(),
		        40, 0, PathDashPathEffect.Style.ROTATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
}
	/**
	 * Pointed stamps every 20 px; at 24 px long, neighbouring stamps overlap by 4 px and form a
	 * nearly continuous chain.
	 */
	public void patheffect22_1()
	{
		PathEffect p1 = new CornerPathEffect(10);
		PathEffect p2 = new PathDashPathEffect(makePathDash1(),
		        20, 0, PathDashPathEffect.Style.ROTATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
	}
	
	/**
	 * Twin-rail stamps every 30 px, turned with the path, leaving 6 px gaps.
	 */
	public void patheffect3()
	{
		PathEffect p1 = new CornerPathEffect(10);
		PathEffect p2 = new PathDashPathEffect(makePathDash(),
		        30, 0, PathDashPathEffect.Style.ROTATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
	}
	/**
	 * Pointed stamps every 30 px, turned with the path, leaving 6 px gaps.
	 */
	public void patheffect3_1()
	{
		PathEffect p1 = new CornerPathEffect(10);
		PathEffect p2 = new PathDashPathEffect(makePathDash1(),
		        30, 0, PathDashPathEffect.Style.ROTATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
	}
	
	/**
	 * Corner radius 90 smooths turns over a much wider span; stamps every 10 px overlap by 14 px,
	 * so the rails read as two continuous lines.
	 */
	public void patheffect4()
	{
		PathEffect p1 = new CornerPathEffect(90);
		PathEffect p2 = new PathDashPathEffect(makePathDash(), 10, 0,
		        PathDashPathEffect.Style.ROTATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
	}
	/**
	 * Same spacing as patheffect4, but TRANSLATE keeps each stamp's own orientation, so the bars
	 * stay horizontal whichever way the stroke runs.
	 */
	public void patheffect4_1()
	{
		PathEffect p1 = new CornerPathEffect(90);
		PathEffect p2 = new PathDashPathEffect(makePathDash(), 10, 0,
		        PathDashPathEffect.Style.TRANSLATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
	}
	
	/**
	 * Horizontal twin-rail stamps every 30 px on a path rounded with radius 90.
	 */
	public void patheffect5()
	{
		PathEffect p1 = new CornerPathEffect(90);
		PathEffect p2 = new PathDashPathEffect(makePathDash(), 30, 0,
		        PathDashPathEffect.Style.TRANSLATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
	}
	/**
	 * Pointed stamps every 30 px that always point toward +x, on a path rounded with radius 90.
	 */
	public void patheffect5_1()
	{
		PathEffect p1 = new CornerPathEffect(90);
		PathEffect p2 = new PathDashPathEffect(makePathDash1(), 30, 0,
		        PathDashPathEffect.Style.TRANSLATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
	}
	
	
	/**
	 * Horizontal twin-rail stamps every 60 px on a path rounded with radius 10, leaving 36 px
	 * gaps.
	 */
	public void patheffect6()
	{
		PathEffect p1 = new CornerPathEffect(10);
		PathEffect p2 = new PathDashPathEffect(makePathDash(),
		        60, 0, PathDashPathEffect.Style.TRANSLATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
	}
	
	/**
	 * Pointed stamps every 60 px, kept pointing toward +x, on a path rounded with radius 10.
	 */
	public void patheffect6_1()
	{
		PathEffect p1 = new CornerPathEffect(10);
		PathEffect p2 = new PathDashPathEffect(makePathDash1(),
		        60, 0, PathDashPathEffect.Style.TRANSLATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
	}
	
	/**
	 * Horizontal twin-rail stamps every 20 px, leaving 4 px gaps between 24 px stamps.
	 */
	public void patheffect7()
	{
		PathEffect p1 = new CornerPathEffect(10);
		PathEffect p2 = new PathDashPathEffect(makePathDash(),
		        20, 0, PathDashPathEffect.Style.TRANSLATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
	}
	/**
	 * Pointed stamps every 20 px kept pointing toward +x; neighbours overlap by 4 px.
	 */
	public void patheffect7_1()
	{
		PathEffect p1 = new CornerPathEffect(10);
		PathEffect p2 = new PathDashPathEffect(makePathDash1(),
		        20, 0, PathDashPathEffect.Style.TRANSLATE);
		PathEffect p3 = new ComposePathEffect(p2, p1);
		mPaint.setPathEffect(p3);
	}
	
	
	
	/**
	 * Does the same capture, crop, scale and write as SaveImage, and then, if the write succeeded,
	 * opens a share chooser for the file after 2000 ms. filename is final so the delayed Runnable
	 * can capture it and rebuild the same path.
	 */
	public void saveandshare ()
    {
		
	Bitmap resizedBitmap = null;
	boolean saved = false;
	int layoutHeight = layout.getHeight();	
	
	final long  filename = System.currentTimeMillis();
	
	Log.i("save image", "save image");
	
	framelayout.setDrawingCacheEnabled(false);
	framelayout.setDrawingCacheEnabled(true);
	framelayout.buildDrawingCache();
			
	try
	{
					
		Bitmap cs = framelayout.getDrawingCache();
					
					
		int newWidth = cs.getWidth();
		int newHeight = cs.getHeight();
		
		float calc = (newHeight - layoutHeight);
		
		float hei = calc / newWidth;
		
		float ti = 800 * hei;	
		float scaleWidth = (float) 800 / newWidth;		
		float scaleHeight = ti / (newHeight - layoutHeight);	
			
		// createa matrix for the manipulation
		Matrix matrix = new Matrix();
			// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
			
			// recreate the new Bitmap
			resizedBitmap = Bitmap.createBitmap(
					cs, 0, 0, newWidth, newHeight-layoutHeight, matrix,		true);
			
			cs.recycle();
		
			String baseDir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
			 File folder = new File(baseDir, "ColorMagic");
			folder.mkdir();
            if (folder.exists())
            {
                File file = new File(folder, filename+".png");
                file.createNewFile();
                OutputStream os = new FileOutputStream(file);
                saved = resizedBitmap.compress( Bitmap.CompressFormat.PNG, 100, os);
                os.close();
            } }
		catch (OutOfMemoryError e)
		{
			
		}
		
		
		catch (Exception ipe)
		{
		}
		
		if (resizedBitmap != null)
		{
			resizedBitmap.recycle();
		}
		        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ Environment.getExternalStorageDirectory() + "/ColorMagic/" + filename + ".png")));
        
		        framelayout.setDrawingCacheEnabled(false);
		        Toast.makeText(this, saved ? "Image Saved Successfully" : "Image Not Saved", Toast.LENGTH_SHORT).show();
		        // Nothing was written, so there is no file to offer.
		        if (!saved) return;
		        
		        // Created on the UI thread, so the Runnable also runs there, where startActivity
		        // can be called.
		        Handler handler = new Handler();
		        // The chooser opens 2000 ms after the write. Its URI is rebuilt from the same
		        // storage root, the "ColorMagic" folder and the file name. If the folder name
		        // changes, change it here and in the write and the scan request above together.
		        handler.postDelayed(new Runnable() {
		        
		        
		        @Override
		        public void run() {
		        	
		        	Intent share = new Intent(Intent.ACTION_SEND);
    				// A wildcard image type lets any app that accepts images appear in the
    				// chooser; the stream extra carries the file URI.
    				share.setType("image/*");
    				share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/ColorMagic/" + filename + ".png"));
    				startActivity(Intent.createChooser(share, "Share Image"));
    
			       }
			     }, 2000);
			     
    	
    }
	
	
	/**
	 * Installs a filter result as the bottom layer: the ARGB array becomes filterbitmap, or the
	 * unfiltered photo with a toast on OutOfMemoryError. The stack is then rebuilt with a new
	 * orgview, a new MyView over the same static mutableBitmap, and the gallery. Drawn strokes
	 * survive, but the new MyView puts mPaint back into erase mode.
	 */
	protected void setModifyViews(int[] result, int width, int height) {
		
		// Dropping the old result before allocating lets the previous filter bitmap be collected
		// if createBitmap needs the memory.
		filterbitmap = null;
		
			try
			{
				filterbitmap = Bitmap.createBitmap(result, 0, width, width, height, Bitmap.Config.ARGB_8888);
				
			}
			catch (OutOfMemoryError e)
			{
				Toast.makeText(this, "Your Device is Running Out Of Memory", Toast.LENGTH_SHORT).show();
				filterbitmap = bitmap;
			}
			
			
		
		
		// A full rebuild makes the new orgview draw the new filterbitmap at once.
		framelayout.removeAllViews();
		framelayout.addView(new orgview(FingerPaint.this));
		framelayout.addView(new MyView(FingerPaint.this));
		framelayout.addView(filter);
		
		
	}

	
	
	/**
	 * Top drawing layer. It shows mutableBitmap at (0,0) unscaled, so touch coordinates are bitmap
	 * pixel coordinates, and its Canvas writes strokes straight into that shared bitmap. While a
	 * finger is down the path is kept in mPath and previewed in onDraw; it is committed on
	 * release, or on every move when erasing.
	 */
	public class MyView extends View
	{
		private Canvas mCanvas;
	    private Path mPath;
	    private Paint mBitmapPaint;
   
		
		public MyView(Context context) {
			super(context);
			
			 // Without newbitmap there is no editable layer, so the activity finishes, and mCanvas
			 // and mPath stay null.
			 if (FingerPaint.newbitmap == null)
             	{
				 FingerPaint.this.finish();
				
				} 
	       	else {

	    	// The Canvas needs the mutable copy; since mutableBitmap is static, drawing here also
	    	// changes what every later MyView shows.
	    	mCanvas = new Canvas(FingerPaint.mutableBitmap);
	        mPath = new Path();
	        mBitmapPaint = new Paint(0);
	        // Every new MyView starts in erase mode, including after each filter pick, without
	        // changing the toolbar icons or brushMode.
	        FingerPaint.this.mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		    era=true;
		}
	}
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}
		
		
		
		
		/**
		 * Committed pixels first, then the in-progress path drawn with the shared paint on top, so
		 * brush strokes show before touch_up writes them.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(mutableBitmap, 0, 0, mBitmapPaint);
			canvas.drawPath(mPath, mPaint);
			
		}
		
		private float mX, mY;
		/**
		 * Minimum movement in pixels, on either axis, before a new curve segment is added.
		 */
		private static final float TOUCH_TOLERANCE = 4;

		/**
		 * Starts a new gesture from the touch point; reset drops any path left over, so each
		 * stroke is drawn separately.
		 */
		private void touch_start(float x, float y) {

			Log.i("touch_start", "touch_start");
			mPath.reset();
			mPath.moveTo(x, y);
			
			mX = x;
			mY = y;
		}
		/**
		 * Extends the path with a quadratic curve that uses the last accepted point as control and
		 * the midpoint to the new point as end, which smooths jagged input. For example, from
		 * (10,10) to (20,14): dx is 10, at least 4, so quadTo(10,10, 15,12) is added and (20,14)
		 * becomes the last point. Moves under 4 px on both axes are skipped without updating mX
		 * and mY, so they add up until one axis reaches 4.
		 */
		private void touch_move(float x, float y) {
			// Saved so the path effect taken off for erasing can be put back after the CLEAR pass.
			PathEffect style = FingerPaint.this.mPaint.getPathEffect();
			
			// In erase mode the preview that onDraw paints uses mPaint with alpha 0 and no
			// transfer mode, so it shows nothing; the CLEAR pass below does the erasing. The path
			// effect is taken off for that pass and put back after it. Alpha stays 0 until a
			// brush, opacity or colour choice sets it again.
			if(era)
			{
				FingerPaint.this.mPaint.setAlpha(0);
			    FingerPaint.this.mPaint.setPathEffect(null);
				FingerPaint.this.mPaint.setXfermode(null);
			}
			
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			Log.i("touch_move", "touch_move");
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
				mX = x;
				mY = y;
				Log.i("mx ,my", mX + " " + mY);
				
			}
			
			// erase mode: clear the traced path straight into the bitmap
			if(era)
			{
			FingerPaint.this.mPaint.setAlpha(0);
			FingerPaint.this.mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			// The whole path so far is cleared again on each move; clearing pixels that are
			// already clear changes nothing, so the erased area grows while the finger moves.
			mCanvas.drawPath(mPath, mPaint);
			FingerPaint.this.mPaint.setXfermode(null);
			FingerPaint.this.mPaint.setPathEffect(style);
			}
			
			
		}
		/**
		 * Writes the finished path into mutableBitmap with the current paint. In erase mode
		 * touch_move has left the transfer mode null and the alpha at 0, so this draw leaves the
		 * pixels unchanged.
		 */
		private void touch_up() {
		
		
				mCanvas.drawPath(mPath, mPaint);
				// kill this so we don't double draw
				
				mPath.reset();
				
			}
		/**
		 * getAction() is compared without masking, so events for extra pointers match no case;
		 * returning true keeps this view receiving the MOVE and UP events of the gesture.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				invalidate();
				touch_start(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touch_move(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touch_up();
				invalidate();
				break;
			}
			return true;
			
		}

		
	

	}	
	
	/**
	 * Bottom drawing layer: draws filterbitmap at (0,0) unscaled with dithering, in the same
	 * coordinates as MyView, so pixels cleared in the grayscale layer show the matching part of
	 * this image.
	 */
	public class orgview extends View {

		private Path Pth= new Path();
		private Paint paint;

		public orgview(Context context) {
			super(context);

			paint = new Paint(Paint.DITHER_FLAG);

		}

		@Override
		protected void onDraw(Canvas canvas) {

			// filterbitmap must be non-null when this draws; it is either the photo or the latest
			// filter result.
			canvas.drawBitmap(filterbitmap, 0, 0, paint);

		    canvas.drawPath(Pth, FingerPaint.this.mPaint);
		
		}
		
		
		
		
	}
	
	/**
	 * Runs ChannelMixFilter on the original pixels with intoR 50, intoG 150 and intoB 250, then
	 * installs the result with setModifyViews. Like the filter methods below, it reads the field
	 * pixels and not the current filterbitmap, so a new filter replaces the previous one.
	 */
	public void ChannelMixFilter()
	{
		
		 ChannelMixFilter channelFilter = new ChannelMixFilter();
		 
		 channelFilter.setIntoR(50);
		 channelFilter.setIntoG(150);
		 channelFilter.setIntoB(250);
		 
		 int[] mColors = channelFilter.filter(pixels, imageWidth, imageHeight);
		 
		 setModifyViews(mColors, imageWidth, imageHeight);
	 }
	
/**
 * Channel mix with intoR 150, intoG 50 and intoB 250, applied to the original photo.
 */
public void ChannelMixFilter1()
	{
		
		 ChannelMixFilter channelFilter = new ChannelMixFilter();
		 
		 channelFilter.setIntoR(150);
		 channelFilter.setIntoG(50);
		 channelFilter.setIntoB(250);
		 
		 
		 int[] mColors = channelFilter.filter(pixels, imageWidth, imageHeight);
		 
		 setModifyViews(mColors, imageWidth, imageHeight);
	 }



/**
 * Channel mix with intoR 50, intoG 150 and intoB 250, applied to the original photo.
 */
public void ChannelMixFilter2()
{
	
	 ChannelMixFilter channelFilter = new ChannelMixFilter();
	 
	 channelFilter.setIntoR(50);
	 channelFilter.setIntoG(150);
	 channelFilter.setIntoB(250);
	 
	 
	 int[] mColors = channelFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Channel mix with intoR 250, intoG 50 and intoB 150.
 */
public void ChannelMixFilter3()
{
	
	 ChannelMixFilter channelFilter = new ChannelMixFilter();
	 
	 channelFilter.setIntoR(250);
	 channelFilter.setIntoG(50);
	 channelFilter.setIntoB(150);
	 
	 
	 int[] mColors = channelFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Channel mix with intoR 0, intoG 0 and intoB 250.
 */
public void ChannelMixFilter4()
{
	
	 ChannelMixFilter channelFilter = new ChannelMixFilter();
	 
	 channelFilter.setIntoR(0);
	 channelFilter.setIntoG(0);
	 channelFilter.setIntoB(250);
	 
	 
	 int[] mColors = channelFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Channel mix with intoR 0, intoG 250 and intoB 0.
 */
public void ChannelMixFilter5()
{
	
	 ChannelMixFilter channelFilter = new ChannelMixFilter();
	 
	 channelFilter.setIntoR(0);
	 channelFilter.setIntoG(250);
	 channelFilter.setIntoB(0);
	 
	 
	 int[] mColors = channelFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Channel mix with intoR 250, intoG 0 and intoB 0.
 */
public void ChannelMixFilter6()
{
	
	 ChannelMixFilter channelFilter = new ChannelMixFilter();
	 
	 channelFilter.setIntoR(250);
	 channelFilter.setIntoG(0);
	 channelFilter.setIntoB(0);
	 
	 
	 int[] mColors = channelFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Channel mix with intoR 250, intoG 250 and intoB 0.
 */
public void ChannelMixFilter7()
{
	
	 ChannelMixFilter channelFilter = new ChannelMixFilter();
	 
	 channelFilter.setIntoR(250);
	 channelFilter.setIntoG(250);
	 channelFilter.setIntoB(0);
	 
	 
	 int[] mColors = channelFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Channel mix with intoR 250, intoG 0 and intoB 250.
 */
public void ChannelMixFilter8()
{
	
	 ChannelMixFilter channelFilter = new ChannelMixFilter();
	 
	 channelFilter.setIntoR(250);
	 channelFilter.setIntoG(0);
	 channelFilter.setIntoB(250);
	 
	 
	 int[] mColors = channelFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Channel mix with intoR 0, intoG 250 and intoB 250.
 */
public void ChannelMixFilter9()
{
	
	 ChannelMixFilter channelFilter = new ChannelMixFilter();
	 
	 channelFilter.setIntoR(0);
	 channelFilter.setIntoG(250);
	 channelFilter.setIntoB(250);
	 
	 
	 int[] mColors = channelFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Channel mix with intoR 250, intoG 0 and intoB 0.
 */
public void ChannelMixFilter10()
{
	
	 ChannelMixFilter channelFilter = new ChannelMixFilter();
	 
	 channelFilter.setIntoR(250);
	 channelFilter.setIntoG(0);
	 channelFilter.setIntoB(0);
	 
	 
	 int[] mColors = channelFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Posterizes the original photo with setNumLevels(5); this is gallery position 28.
 */
public void PosterizeFilter2()
{
	
	 PosterizeFilter posterizeFilter = new PosterizeFilter();
	 
	 posterizeFilter.setNumLevels(5);
	
	 
	 
	 
	 
	 int[] mColors = posterizeFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }

/**
 * Tritone filter on the original photo with the high, mid and shadow colours set to the ARGB
 * literals below; gallery positions 17 and 26 both call it.
 */
public void TritoneFilter()
{
	
	 TritoneFilter tritoneFilter = new TritoneFilter();
	 
	 tritoneFilter.setHighColor(0xFF266666);
	 tritoneFilter.setMidColor(0xFFB6EEEE);
	 tritoneFilter.setShadowColor(0xFFFA2221);
	 
	 
	 
	 int[] mColors = tritoneFilter.filter(pixels, imageWidth, imageHeight);
	  
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Tritone filter with its own high, mid and shadow ARGB literals; gallery position 18.
 */
public void TritoneFilter2()
{
	
	 TritoneFilter tritoneFilter = new TritoneFilter();
	 
	 tritoneFilter.setHighColor(0xFFFBBBBB);
	 tritoneFilter.setMidColor(0xFF855554);
	 tritoneFilter.setShadowColor(0xFF7EEEEE);
	 
	 
	 
	 int[] mColors = tritoneFilter.filter(pixels, imageWidth, imageHeight);
	  
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Tritone filter for gallery position 19, sharing its high colour with TritoneFilter2.
 */
public void TritoneFilter3()
{
	
	 TritoneFilter tritoneFilter = new TritoneFilter();
	 
	 tritoneFilter.setHighColor(0xFFFBBBBB);
	 tritoneFilter.setMidColor(0xFF1B3333);
	 tritoneFilter.setShadowColor(0xFF108888);
	 
	 
	 
	 int[] mColors = tritoneFilter.filter(pixels, imageWidth, imageHeight);
	  
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Tritone filter for gallery position 20.
 */
public void TritoneFilter4()
{
	
	 TritoneFilter tritoneFilter = new TritoneFilter();
	 
	 tritoneFilter.setHighColor(0xFF188888);
	 tritoneFilter.setMidColor(0xFF2B3333);
	 tritoneFilter.setShadowColor(0xFFF77776);
	 
	 
	 
	 int[] mColors = tritoneFilter.filter(pixels, imageWidth, imageHeight);
	  
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Tritone filter for gallery position 21, sharing its mid and shadow colours with TritoneFilter4.
 */
public void TritoneFilter5()
{
	
	 TritoneFilter tritoneFilter = new TritoneFilter();
	 
	 tritoneFilter.setHighColor(0xFF6FFFFF);
	 tritoneFilter.setMidColor(0xFF2B3333);
	 tritoneFilter.setShadowColor(0xFFF77776);
	 
	 
	 
	 int[] mColors = tritoneFilter.filter(pixels, imageWidth, imageHeight);
	  
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * Tritone filter for gallery position 22.
 */
public void TritoneFilter6()
{
	
	 TritoneFilter tritoneFilter = new TritoneFilter();
	 
	 tritoneFilter.setHighColor(0xFF044444);
	 tritoneFilter.setMidColor(0xFFEFFFFF);
	 tritoneFilter.setShadowColor(0xFF055555);
	 
	 
	 
	 int[] mColors = tritoneFilter.filter(pixels, imageWidth, imageHeight);
	  
	 setModifyViews(mColors, imageWidth, imageHeight);
 }

/**
 * RGBAdjustFilter with factors R −0.92, G 0.5 and B −0.92; gallery position 12.
 */
public void RGB()
{
	
	 RGBAdjustFilter rgbAdjustFilter = new RGBAdjustFilter();
	 
	 rgbAdjustFilter.setRFactor(-0.92f);
	 rgbAdjustFilter.setGFactor(0.5f);
	 rgbAdjustFilter.setBFactor(-0.92f);
	 
	 
	 
	 
	 int[] mColors = rgbAdjustFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * RGBAdjustFilter with factors R 0.5, G −0.92 and B −0.92; gallery position 13.
 */
public void RGB2()
{
	
	 RGBAdjustFilter rgbAdjustFilter = new RGBAdjustFilter();
	 
	 rgbAdjustFilter.setRFactor(0.5f);
	 rgbAdjustFilter.setGFactor(-0.92f);
	 rgbAdjustFilter.setBFactor(-0.92f);
	 
	 
	 
	 
	 int[] mColors = rgbAdjustFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * RGBAdjustFilter with factors R −0.92, G −0.92 and B 0.5; gallery position 14.
 */
public void RGB3()
{
	
	 RGBAdjustFilter rgbAdjustFilter = new RGBAdjustFilter();
	 
	 rgbAdjustFilter.setRFactor(-0.92f);
	 rgbAdjustFilter.setGFactor(-0.92f);
	 rgbAdjustFilter.setBFactor(0.5f);
	 
	 
	 
	 
	 int[] mColors = rgbAdjustFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * RGBAdjustFilter with factors R 0.35, G 0.35 and B −0.96; gallery position 15.
 */
public void RGB4()
{
	
	 RGBAdjustFilter rgbAdjustFilter = new RGBAdjustFilter();
	 
	 rgbAdjustFilter.setRFactor(0.35f);
	 rgbAdjustFilter.setGFactor(0.35f);
	 rgbAdjustFilter.setBFactor(-0.96f);
	 
	 
	 
	 
	 int[] mColors = rgbAdjustFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
/**
 * RGBAdjustFilter with factors R −0.96, G 0.35 and B 0.35; gallery position 16.
 */
public void RGB5()
{
	
	 RGBAdjustFilter rgbAdjustFilter = new RGBAdjustFilter();
	 
	 rgbAdjustFilter.setRFactor(-0.96f);
	 rgbAdjustFilter.setGFactor(0.35f);
	 rgbAdjustFilter.setBFactor(0.35f);
	 
	 
	 
	 
	 int[] mColors = rgbAdjustFilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }


/**
 * DiffuseFilter with scale 11 on the original photo; gallery position 25.
 */
public void Diffuse()
{
	
	 DiffuseFilter diffusefilter = new DiffuseFilter();
	 
	 diffusefilter.setScale(11);
	 
	 
	 
	 int[] mColors = diffusefilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }

/**
 * ContourFilter with 14 levels, offset 0.48 and scale 0.95; gallery position 23.
 */
public void Contour()
{
	
	 ContourFilter contourfilter = new ContourFilter();
	 
	 
	 contourfilter.setLevels(14);
	 contourfilter.setOffset(0.48f);
	 contourfilter.setScale(.95f);
	 
	 
	 
	 int[] mColors = contourfilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
public void Emboss()
{
	
	 EmbossFilter embossfilter = new EmbossFilter();
	 
	 
	 embossfilter.setAzimuth(1.22f);
	 embossfilter.setElevation(0);
	 embossfilter.setBumpHeight(0);
	 
	 
	 
	 int[] mColors = embossfilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }

public void Emboss2()
{
	
	 EmbossFilter embossfilter = new EmbossFilter();
	 
	 
	 embossfilter.setAzimuth(.35f);
	 embossfilter.setElevation(.22f);
	 embossfilter.setBumpHeight(.97f);
	 
	 
	 
	 int[] mColors = embossfilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }
public void Emboss3()
{
	
	 EmbossFilter embossfilter = new EmbossFilter();
	 
	 
	 embossfilter.setAzimuth(.35f);
	 embossfilter.setElevation(.66f);
	 embossfilter.setBumpHeight(.97f);
	 
	 
	 
	 int[] mColors = embossfilter.filter(pixels, imageWidth, imageHeight);
	 
	 setModifyViews(mColors, imageWidth, imageHeight);
 }

/**
 * InvertFilter with its default settings on the original photo; gallery position 24.
 */
public void InvertFilter()
{
	InvertFilter invertfilter = new InvertFilter();
	int result[] = invertfilter.filter(pixels, imageWidth, imageHeight);
	setModifyViews(result, imageWidth, imageHeight);
	
	
}

/**
 * SolarizeFilter with its default settings on the original photo; gallery position 27.
 */
public void SolarizeFilter ()
{
	
	SolarizeFilter solarizeFilter = new SolarizeFilter();
	
  int result[] = solarizeFilter.filter(pixels, imageWidth, imageHeight);
 setModifyViews(result, imageWidth, imageHeight);
}
	
	

}

/*
 * Lets the user pick a gallery image, fits it to the screen and hands it to FingerPaint through
 * its static bitmap field. onCreate places a banner ad. A tap on the gallery layout checks
 * connectivity: when online it loads an interstitial whose listener opens the image picker, and
 * otherwise it opens the picker at once. Before the picker starts, the layout height and display
 * size are stored in fields that onActivityResult later reads to compute the target size.
 * onActivityResult scales the picked image, turning landscape images upright first, then starts
 * FingerPaint.
 */
package com.garnozo.fakephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnozo.fakephoto.effects.ImageAdapter;

public class MainActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Set on each click from ConnectionDetector; null until the first click.
	 */
	Boolean isInternetPresent;
	ConnectionDetector cd;
	private InterstitialAd interstitial;
	
	private LinearLayout linearlayout;
	private Display display;
	/**
	 * Recorded just before the picker is launched and read by onActivityResult, so result handling
	 * depends on onClick having run first in this activity instance.
	 */
	private float dispwidth, dispheight, layoutheight;
	LinearLayout adlayout;
	AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainlayout);
		cd = new ConnectionDetector(getApplicationContext());
		display = getWindowManager().getDefaultDisplay();
		linearlayout = (LinearLayout)findViewById(R.id.gallery);
		linearlayout.setOnClickListener(this);
		adlayout = (LinearLayout)findViewById(R.id.addlayout);
		 // The banner is built in code and added to the addlayout container; the request marks the
		 // emulator as a test device.
		 adView = new AdView(this);
		 adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        adlayout.addView(adView);
	        AdRequest adRequestInt = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	 		adView.loadAd(adRequestInt);	        
	}

	public void onClick(View v) {
		
		// Connectivity is re-checked on every click rather than cached from onCreate.
		isInternetPresent = cd.isConnectingToInternet();
		if(v==linearlayout)
		{
			
		// When online, the picker is started from onAdClosed, so it opens after the interstitial
		// has been shown and dismissed, or at once when no ad loads.
		if(isInternetPresent){
			
			// A new interstitial is created and its listener set on every online click, so each
			// tap loads its own ad.
			interstitial = new InterstitialAd(MainActivity.this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interstitial.loadAd(adRequest);		
			interstitial.setAdListener(new AdListener() {
	        // Shows the ad as soon as it loads; dismissing it then reaches onAdClosed below.
	        public void onAdLoaded() {
	           displayInterstitial();
	        }
	        public void onAdFailedToLoad(int errorCode) {
	           onAdClosed();
	        }
	        public void onAdClosed() {
	         
		layoutheight = linearlayout.getHeight();
		// Shares the gallery layout height, in sixty-second parts, with ImageAdapter; a 620-pixel
		// layout gives 10.
		ImageAdapter.height = layoutheight/62f;			
		
		
		dispwidth=display.getWidth();
		dispheight=display.getHeight();
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		// Request code 1 is the only case onActivityResult handles.
		startActivityForResult(photoPickerIntent, 1);
		
	        }});
		}
		else{
			// Same preparation as in onAdClosed, run directly when no network is connected.
			layoutheight = linearlayout.getHeight();
			ImageAdapter.height = layoutheight/62f;			
			
			
			dispwidth=display.getWidth();
			dispheight=display.getHeight();
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
			photoPickerIntent.setType("image/*");
			startActivityForResult(photoPickerIntent, 1);
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	
		Bitmap currentImage = null;
		float calheight,or;

		super.onActivityResult(requestCode, resultCode, data);
		
		
		
	

		// Cancelled or failed picks fall through without changing FingerPaint.bitmap or starting
		// FingerPaint.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 1:
			{
				
				Uri photoUri = data.getData();
				
				if (photoUri != null) {
					try {
					// The content-resolver decode is tried first; the file-path branch below runs
					// only if it returns null.
					currentImage =	MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
					
					if(currentImage!=null)
					{
						
						// Subtracts 56 sixty-second parts of the layout height from the display
						// height: with a 620-pixel layout and a 1280-pixel display, or is 560 and
						// calheight is 720.
						or=(((layoutheight/62f)*56f));
						calheight = (dispheight-(or));
						float photowidth = currentImage.getWidth();
						float photoheight = currentImage.getHeight();
						// Landscape and square images are turned upright so they fill the same
						// dispwidth by calheight box as portrait ones.
						if(photowidth>=photoheight)
						{
							float targetWidth = calheight;
							float targetHeight = dispwidth;
								Matrix csmatrix12 = new Matrix();
							float csWidth = (targetWidth / photowidth);
							float csHeight = (targetHeight / photoheight);		
							// Because preRotate makes the 90-degree turn happen before this scale,
							// x scales the rotated width (the old height) to dispwidth and y
							// scales the old width to calheight: a 2000x1000 photo with dispwidth
							// 720 and calheight 720 gets x 0.72 and y 0.36, giving 720x720.
							csmatrix12.postScale(csHeight,csWidth);
							Log.e("calheight",""+calheight);
							Log.e("dispwidth",""+dispwidth);
							Log.e("photoheight",""+photoheight);
							Log.e("photowidth",""+photowidth);
							Log.e("csHeight",""+csHeight);
							Log.e("csWidth",""+csWidth);

							csmatrix12 .preRotate(90);
							FingerPaint.bitmap = Bitmap.createBitmap(	currentImage, 0, 0,	currentImage.getWidth(), currentImage.getHeight(), csmatrix12, true);
						
							
						}
						
						else{	
							Matrix csmatrix = new Matrix();

							float targetWidth = dispwidth;
							float targetHeight = calheight;
							
							// Separate x and y factors stretch the image to exactly dispwidth by
							// calheight without keeping its aspect ratio; a 1000x2000 photo on the
							// same screen gets 0.72 and 0.36.
							float csWidth = (targetWidth / photowidth);
							float csHeight = (targetHeight / photoheight);
						

							
							Log.e("csWidth",""+csWidth);
							Log.e("csHeight",""+csHeight);
							csmatrix.postScale(csWidth, csHeight);
							Bitmap csresizedBitmap = Bitmap
									.createBitmap(
											currentImage,
											0,
											0,
											currentImage.getWidth(),
											currentImage.getHeight(),
											csmatrix, true);		
							
							FingerPaint.bitmap = csresizedBitmap;			
							Log.i("csresizedBitmap photoW",""+csresizedBitmap.getWidth());
							Log.i("csresizedBitmap photoH" ,""+csresizedBitmap.getHeight());			
							Log.i("csresizedBitmap photoW",""+csresizedBitmap.getWidth());
							Log.i("csresizedBitmap photoH" ,""+csresizedBitmap.getHeight());			
							Log.i("csresizedBitmap photoW",""+csresizedBitmap.getWidth());
							Log.i("csresizedBitmap photoH" ,""+csresizedBitmap.getHeight());			
							Log.i("csresizedBitmap photoW",""+csresizedBitmap.getWidth());
							Log.e("csresizedBitmap photoH" ,""+csresizedBitmap.getHeight());			
							Log.e("csresizedBitmap photoW",""+csresizedBitmap.getWidth());
							Log.e("csresizedBitmap photoH" ,""+csresizedBitmap.getHeight());			
							Log.e("csresizedBitmap photoW",""+csresizedBitmap.getWidth());
							Log.e("csresizedBitmap photoH" ,""+csresizedBitmap.getHeight());			
												
						}						
						
						
					}
					else {

						
					// Resolves the content URI to a file path through the DATA column, then
					// decodes that file with subsampling.
					String[] projection = { MediaStore.Images.Media.DATA };
					@SuppressWarnings("deprecation")
					Cursor cursor = managedQuery(photoUri, projection, null,
							null, null);
					cursor.moveToFirst();
					String filePath = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					stopManagingCursor(cursor);
					cursor.close();
					final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					bmOptions.inJustDecodeBounds = true;
					// decode only the bounds first
					BitmapFactory.decodeFile(filePath, bmOptions);
					
					 // Only the dimensions are known here; no pixel memory has been allocated yet.
					 int photoW = bmOptions.outWidth;
					 int photoH = bmOptions.outHeight;
					
					Log.i("photoW",""+photoW);
					Log.i("photoH" ,""+photoH);
					
					int notification = 50;
					int value;
			
					value = (int) (photoH-(layoutheight+notification)); 
					
					float widthd = display.getWidth();
					float heightd = display.getHeight();
					
					int scaleFactor = 1;
				    if ((widthd <= 0) && (heightd <= 0)) {
				        scaleFactor = 1;
				    }
				    else {
				    	// Integer ratios are matched to orientation: a 4000x3000 photo on a
				    	// 720x1280 display gives min(4000/1280, 3000/720) = min(3, 4) = 3. A photo
				    	// smaller than the display yields 0, which the decoder treats as no
				    	// subsampling.
				    	if(photoW>=photoH)
				    	{
				    		 scaleFactor = Math.min(photoW / display.getHeight(), photoH / display.getWidth());
				    	}
				    	else
				    	{
				   	     scaleFactor = Math.min(photoW / display.getWidth(), photoH / display.getHeight());

				    	}
				    
				    }
				  
				    bmOptions.inJustDecodeBounds = false;
				    bmOptions.inSampleSize = scaleFactor;
				    bmOptions.inPurgeable = true;
				    Bitmap bmp = BitmapFactory.decodeFile(filePath, bmOptions);
				  
					float w = bmp.getWidth();
					float h = bmp.getHeight();
					float wid=widthd/w,hid=heightd/h,hwid=heightd/w,hhid=widthd/h;
					
					Log.i("wid",""+wid);Log.i("wid",""+wid);Log.i("wid",""+wid);Log.i("wid",""+wid);
					Log.i("hid",""+hid);Log.i("hid",""+hid);Log.i("hid",""+hid);Log.i("hid",""+hid);
					
					
					// Unlike the first branch, this path scales to the full display size rather
					// than to calheight, again rotating landscape images by 90 degrees first.
					if(w>=h)
					{
						Matrix csmatrix12 = new Matrix();
						// After the pre-rotation the bitmap is h wide and w tall, so widthd/h and
						// heightd/w bring it to exactly the display width and height.
						csmatrix12.postScale(hhid,hwid);
						csmatrix12 .preRotate(90);
						Bitmap csresizedBitmap = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),	bmp.getHeight(), csmatrix12, true);	
						FingerPaint.bitmap = csresizedBitmap;			
					
						Log.i("re photoW",""+csresizedBitmap.getWidth());
						Log.i("photoH" ,""+csresizedBitmap.getWidth());			
						Log.i("photoW",""+csresizedBitmap.getHeight());
						Log.i("photoH" ,""+csresizedBitmap.getHeight());
		
				    }
					else{
						Matrix csmatrix12 = new Matrix();
						csmatrix12.postScale(wid,hid);
						FingerPaint.bitmap = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),	bmp.getHeight(), csmatrix12, true);	
					
					Log.i("re photoW",""+bmp.getWidth());
					Log.i("photoH" ,""+bmp.getWidth());			
					Log.i("photoW",""+bmp.getHeight());
					Log.i("photoH" ,""+bmp.getHeight());
				}	}
				// Reached from both decode paths once FingerPaint.bitmap is set; an exception
				// earlier in the try block skips it.
				Intent Fp = new Intent(MainActivity.this, FingerPaint.class);
				startActivity(Fp);	
}
					catch (Exception e) {
						// A failure anywhere in the try block is reported as a short toast instead
						// of propagating.
						Toast.makeText(getApplicationContext(),"error "+ e.getMessage(), Toast.LENGTH_SHORT).show();
					}
					catch (OutOfMemoryError oom) {
										Toast.makeText(getApplicationContext(),"error "+ oom.getMessage(), Toast.LENGTH_SHORT).show();

					}}
		}}		
		}
			}


	/********************************connection check****************************************/
	public class ConnectionDetector {
	    
	    /**
	     * Holds the application context passed from onCreate, used here only to reach the
	     * connectivity service.
	     */
	    private Context _context;
	     
	    public ConnectionDetector(Context context){
	        this._context = context;
	    }
	 
	    /**
	     * Checking for all possible Internet providers
	     * **/
	    public boolean isConnectingToInternet(){
	        // Returns true at the first network reported CONNECTED; a missing service, a null
	        // array or an empty array all give false.
	        ConnectivityManager connectivity =
	              (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
	          if (connectivity != null)
	          {
	              NetworkInfo[] info = connectivity.getAllNetworkInfo();
	              if (info != null)
	                  for (int i = 0; i < info.length; i++)
	                      if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                      {
	                          return true;
	                      }
	      	 
	          }
	          return false;
	    }
	}
	/**********************************************************************************/
	public void displayInterstitial() {
		// Called from onAdLoaded; the isLoaded check keeps show from running on an ad that is not
		// ready.
		if (interstitial.isLoaded()) {
		  interstitial.show();
		}
	}
	
	}

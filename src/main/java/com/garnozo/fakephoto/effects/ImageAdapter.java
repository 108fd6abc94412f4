/*
 * Supplies image tiles for an adapter-backed view from a fixed array of drawable resources. Each
 * position maps to one array entry, drawn over a tray background, stretched to fill, with 3-pixel
 * padding. getItem and getItemId both return the position itself, so callers identify tiles by
 * index.
 */
package com.garnozo.fakephoto.effects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garnozo.fakephoto.R;

public class ImageAdapter extends BaseAdapter {
	
   public ImageAdapter(Context c) {
        mContext = c;
    }
    private Context mContext;
    /**
     * Computed from the static height when the adapter is constructed, so height must be set
     * first; with height 10 it is 550.
     */
    int h=(int) (55*height);
    /**
     * Written by MainActivity as the gallery layout height divided by 62.
     */
    public static float height;

	public int getCount() {
        return mImageIds.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh ImageView is built on every call; convertView is not reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        
        
        imageView.setBackgroundResource(R.drawable.phototray2small);
        imageView.setImageResource(mImageIds[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		 imageView.setPadding(3, 3, 3, 3); 
		
    return imageView;
    }
    
    /**
     * Holds 29 entries, with tritonefilter at two positions, so getCount returns 29.
     */
    private Integer[] mImageIds = {
    		
    		R.drawable.image2,
		 	R.drawable.channelmixfilter,
		 	R.drawable.channelmixfilter1,
		 	R.drawable.channelmixfilter2,
		 	R.drawable.channelmixfilter3,
		 	R.drawable.channelmixfilter4,
		 	R.drawable.channelmixfilter5,
		 	R.drawable.channelmixfilter6,
		 	R.drawable.channelmixfilter7,
		 	R.drawable.channelmixfilter8,
		 	R.drawable.channelmixfilter9,
		 	R.drawable.channelmixfilter10,
		 	R.drawable.rgb,
		 	R.drawable.rgb2,
		 	R.drawable.rgb3,
		 	R.drawable.rgb4,
		 	R.drawable.rgb5,
		 	R.drawable.tritonefilter,
		 	R.drawable.tritonefilter2,
		 	R.drawable.tritonefilter3,
		 	R.drawable.tritonefilter4,
		 	R.drawable.tritonefilter5,
		 	R.drawable.tritonefilter6,
		 	R.drawable.contour,
		 	R.drawable.invertfilter,
		 	R.drawable.diffuse,
		 	R.drawable.tritonefilter,
		 	R.drawable.solarizefilter,
		 	R.drawable.posterizefilter2
    };
}

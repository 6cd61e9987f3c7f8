/*
 * Static helpers that read resources through the game's current activity. One decodes a drawable
 * resource and enlarges it on dense screens. The other tells whether the device screen falls in
 * the large size class or above.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ClientConfig;

public class ScreenFixing {
	
	
	public static BitmapDrawable getThumb(int resId){
		Context context = GameMain.getInstance().getActivity();
        Bitmap Bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        
        BitmapDrawable thumb;
        Matrix matrix = new Matrix();
        float multiple = ClientConfig.getScreenDensity();
        // The scale is density minus one when that exceeds one, and one otherwise. Density 3.0
        // gives 2.0, while any density of 2.0 or below gives 1.0.
        if(multiple  - 1.0f > 1)
        {
        	multiple = multiple - 1.0f;
        }
        else
        {
        	multiple = 1.0f;
        }
        
        if(Log.enable)
        {
        	Log.i("foodmarketFixing", "getScreenScaleW()=" + ClientConfig.getScreenScaleW() + 
    			"getScreenScaleH()=" + ClientConfig.getScreenScaleH());
        }
        
        // The scale is the same on both axes, with filtering on. The screen scales logged above do
        // not feed into it.
        matrix.postScale(multiple, multiple);
        Bitmap bdmp = Bitmap.createBitmap(Bmp, 0, 0, Bmp.getWidth(), Bmp.getHeight(), matrix, true);
        thumb = new BitmapDrawable(context.getResources(), bdmp);
        return thumb;
	}
	
	public static boolean isTablet(){
		Context context = GameMain.getInstance().getActivity();
        // Masking keeps only the size bucket, so both large and extra-large screens count as a
        // tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE ;
	}

}

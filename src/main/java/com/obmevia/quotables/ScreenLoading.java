/*
 * Loads one logo bitmap sized from the display width and paints it at the screen centre. The
 * constructor loads it, onDestroy recycles and drops it, and createNewLogo reloads it when it is
 * missing or recycled, so drawing can resume after a destroy.
 */
package com.obmevia.quotables;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;

/*
 * Loading screen: shows the logo, scaled to half the
 * screen width, centred on a white background.
 */
public class ScreenLoading
{
	private static final String TAG = "MainActivity";
	private int screenMidpointX, screenMidpointY;
	private Bitmap bmLogo = null;
	private MainGamePanel mainApp;
	
	public ScreenLoading(MainGamePanel _mainApp)
	{
		mainApp = _mainApp;
		loadLogoBM();
	}
	
	private void loadLogoBM()
	{
		try
		{
	        int scaledLogoW, scaledLogoH;
	        float scaleFactor;
	        
	        DisplayMetrics dm = new DisplayMetrics();
	        mainApp.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Midpoints are taken once at load time and reused by draw.
			screenMidpointX = dm.widthPixels >> 1;
			screenMidpointY = dm.heightPixels >> 1;
	        AppUtils.log(TAG, "LCD: " + Integer.toString(dm.widthPixels) + ", " + Integer.toString(dm.heightPixels));
	        
	        Bitmap bmLogoOriginal = BitmapFactory.decodeResource(mainApp.getResources(), R.drawable.nickelbuddylogo640x290);
	
	        // The logo is scaled to half the display width; for a 1080 px wide display and a 720
	        // px wide logo the factor is 540 / 720 = 0.75, applied to both sides to keep the
	        // aspect ratio.
	        scaleFactor = ((float)dm.widthPixels * 0.50F) / bmLogoOriginal.getWidth();
	        Log.d(TAG, "Logo scale factor: " + Float.toString(scaleFactor));
	        
	        scaledLogoH = (int)(scaleFactor * bmLogoOriginal.getHeight());
	        scaledLogoW = (int)(scaleFactor * bmLogoOriginal.getWidth());
	        
	        // When the scaled width equals the original, the decoded bitmap is used as is.
	        if(bmLogoOriginal.getWidth() == scaledLogoW)
	        {
	        	bmLogo = bmLogoOriginal;
	        	Log.d(TAG, "Logo loaded.");
	        }
	        else
	        {
	        	Log.d(TAG, "Scaled logo w x h: " + Integer.toString(scaledLogoW) + ", " + Integer.toString(scaledLogoH));
	        	// Filtering is requested for a smoother resize.
	        	bmLogo = Bitmap.createScaledBitmap(bmLogoOriginal, scaledLogoW, scaledLogoH, true);
	        	Log.d(TAG, "Rescaled logo loaded.");
	        }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void draw(Canvas canvas)
	{
		try
		{
	        // The whole canvas is cleared to white before the logo is painted.
	        canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(
				bmLogo,
				screenMidpointX - (bmLogo.getWidth() >> 1),
				screenMidpointY - (bmLogo.getHeight() >> 1),
				null
			);
		}
		catch(Exception ex)
		{
			DevUtils.handleUnhandledException(TAG, ex);
		}
	}
	
	public void createNewLogo()
	{
		try
		{
			// Reloads only when the bitmap is missing or was recycled.
			if(null == bmLogo)
			{
				loadLogoBM();
			}
			else if(bmLogo.isRecycled())
			{
				loadLogoBM();
			}
		}
		catch(Exception ex){}
	}
	
	void onDestroy()
	{
		if(null != bmLogo)
		{
			try
			{
				bmLogo.recycle();
			}
			catch(Exception ex)
			{
				DevUtils.handleUnhandledException(TAG, ex);
			}
			// Nulled so createNewLogo knows to load a fresh bitmap.
			bmLogo = null;
		}
	}
	
}

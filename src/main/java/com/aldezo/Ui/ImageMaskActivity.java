/*
 * Lets the user draw over or erase parts of a picture taken from the "MASK_IMAGE" temp key, then
 * writes the result back under that key. onCreate adds a DrawPhotoView and registers a layout
 * listener. Once the view has a non-zero size, the listener fits a copy of the picture to that
 * size and loads it. OK scales the drawn bitmap back to the original picture's dimensions before
 * saving. onDestroy recycles the working bitmaps.
 */
package com.aldezo.Ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.aldezo.R;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.ImageUtility.BoboImageUtility;
import com.aldezo.Utility.ImageUtility.LoadImage;
import com.aldezo.Widget.DrawPhotoView;

public class ImageMaskActivity extends ModuleBaseActivity {
	
	DrawPhotoView touchView;	
	/**
	 * The untouched source picture. Its width and height set the size of the saved result.
	 */
	Bitmap mainBitmap;
	LinearLayout imageContent;	
	/**
	 * Screen-fitted copy shown for drawing, recycled in onDestroy.
	 */
	Bitmap prevBitmap;
	ViewTreeObserver.OnGlobalLayoutListener LayoutListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.imagemask);
		
		imageContent = (LinearLayout)findViewById(R.id.draw_photo_view_parent);
		touchView = new DrawPhotoView(this);
		touchView.destroyDrawingCache();
		
		mainBitmap = LoadImage.Instance(this).GetTempBitmap("MASK_IMAGE");
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		
		touchView.setLayoutParams(params);
		imageContent.addView(touchView);
		imageContent.setGravity(Gravity.CENTER);
		
		ViewTreeObserver vto = touchView.getViewTreeObserver();
		LayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Once the drawing view has its size, the picture is fitted into it and loaded
				if (touchView.srcBitmap == null && touchView.getWidth() > 0 && touchView.getHeight() > 0) {
					// The listener stays registered and runs on every layout pass, so the
					// srcBitmap check guards against refitting once the view holds a source
					// picture.
					prevBitmap = BoboImageUtility.zoomImageFitScreen(mainBitmap, touchView.getWidth(), touchView.getHeight());
					touchView.LoadImage(prevBitmap);
				}
			}
		};		
		vto.addOnGlobalLayoutListener(LayoutListener);
	}
	
	public void ToolButtonOnClick(View view)
	{
		if(view.getId() == R.id.btnCancel)
		{
			finish();
		}
		else if(view.getId() == R.id.btnPen)
		{
			touchView.UsePenMode();
		}
		else if(view.getId() == R.id.btnClear)
		{
			touchView.UseClearMode();
		}
		else if(view.getId() == R.id.btnOk)
		{
			// Scale the drawn result back to the original picture size
			Bitmap OriginalBitmap = BoboUtility.ScaleImage(touchView.mBitmap, mainBitmap.getWidth(),mainBitmap.getHeight());
			// Overwrites the input key, so the caller reads the edited picture back from
			// "MASK_IMAGE".
			LoadImage.Instance(this).SaveTempBitmap("MASK_IMAGE",OriginalBitmap); 
			setResult(RESULT_OK); 
			finish();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Only the working bitmaps are recycled here. mainBitmap is not among them.
		BoboImageUtility.RecycleBitmap(touchView.mBitmap);
		BoboImageUtility.RecycleBitmap(touchView.srcBitmap);
		BoboImageUtility.RecycleBitmap(touchView.mMaskedBitmap);
		BoboImageUtility.RecycleBitmap(prevBitmap);
	}
}

/*
 * Previews a picture taken from the "ROTE_IMAGE" temp key and lets the user rotate it in 90-degree
 * steps or open the mask editor. OK stores the picture under "RETURN_IMAGE" and returns RESULT_OK.
 * The mask round trip saves the current picture as "MASK_IMAGE", starts ImageMaskActivity with
 * request code 100077, and reloads that key when the editor returns OK.
 */
package com.aldezo.Ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.aldezo.R;
import com.aldezo.Utility.ImageUtility.BoboImageUtility;
import com.aldezo.Utility.ImageUtility.LoadImage;
import com.aldezo.Utility.UiUtility;

public class PrewviewActivity extends ModuleBaseActivity
{
	Bitmap     resizedBitmap;
	ImageView  imvImage;
	int        curDegress;
	String     ImageUrl;
	boolean bCopyright = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.selimageprev);
		
		Bundle mBundle = this.getIntent().getExtras();
		resizedBitmap = LoadImage.Instance(this).GetTempBitmap("ROTE_IMAGE");
		
		// When "showMask" is false or absent, the mask editor button is removed.
		boolean bMask = mBundle.getBoolean("showMask");
		if(!bMask)
			findViewById(R.id.btnprewleft).setVisibility(View.GONE);
			
		imvImage = (ImageView)findViewById(R.id.imvImage);
		imvImage.setImageBitmap(resizedBitmap);
	}	
	
	public void ToolButtonOnClick(View view)
	{
		if(view.getId() == R.id.btnprewcancel)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		else if(view.getId() == R.id.btnprewright)
		{
			// Each tap turns the picture by another 90 degrees, so four taps bring it back to the
			// start.
			resizedBitmap = BoboImageUtility.RoteImage(resizedBitmap,-90);
			imvImage.setImageBitmap(resizedBitmap);
		}
		else if(view.getId() == R.id.btnprewok)
		{
			// With no picture, the screen closes without setting OK, so the caller gets Android's
			// default RESULT_CANCELED.
			if(resizedBitmap!=null)
			{
				LoadImage.Instance(this).SaveTempBitmap("RETURN_IMAGE",resizedBitmap);
				setResult(RESULT_OK);
			}
			finish();
		}
		else if(view.getId() == R.id.btnprewleft)
		{
			LoadImage.Instance(this).SaveTempBitmap("MASK_IMAGE",resizedBitmap);
			// This request code must match the one checked in onActivityResult.
			UiUtility.GoActivityForResult(GetThis(),ImageMaskActivity.class,false,null, 100077);
		}
	}
	
	 @Override 
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
		 // A cancelled mask edit keeps the picture as it was.
		 if(resultCode == RESULT_OK && requestCode == 100077)
		 {
			 resizedBitmap = LoadImage.Instance(this).GetTempBitmap("MASK_IMAGE");
			 imvImage.setImageBitmap(resizedBitmap);
		 }
	 }
	 
	 @Override
	 protected void 	onDestroy()
	 {
		 super.onDestroy();
	 }
}

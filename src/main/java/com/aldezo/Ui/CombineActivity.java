/*
 * Lets the user fill up to three slots with gallery pictures and joins them into one bitmap.
 * Tapping a slot records its number in curSelectIndex and opens the gallery picker.
 * onActivityResult loads and scales the picked picture on a worker thread, then posts it to a
 * Handler on the main thread. The Handler places it in the recorded slot, shows that slot's delete
 * button and reveals the next panel. Combine collects the filled slots in order, joins them with
 * BoboUtility.CombineBitmap, stores the result under the "COMBINE_IMAGE" temp key and returns
 * RESULT_OK.
 */
package com.aldezo.Ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldezo.R;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.ImageUtility.BoboImageUtility;
import com.aldezo.Utility.ImageUtility.LoadImage;
import com.aldezo.Widget.ImageButtonPlus;

import java.util.ArrayList;

public class CombineActivity extends ModuleBaseActivity implements View.OnClickListener 
{
    /**
     * Slot bitmaps at indices 0 to 2 for pictures 1 to 3. A null entry is an empty slot.
     */
    Bitmap[] CombineBitmap = new Bitmap[3];
	ImageButtonPlus btnBack;
	ImageButtonPlus btnCombine;
	ImageButtonPlus imvPic1;
	ImageButtonPlus imvPic2;
	ImageButtonPlus imvPic3;
	ImageButtonPlus imvDelete1;
	ImageButtonPlus imvDelete2;
	ImageButtonPlus imvDelete3;
	View Panel1;
	View Panel2;
	View Panel3;
	
	/**
	 * Once CheckImageCopyright has returned true, later picks skip the check. Deleting a slot does
	 * not reset the flag.
	 */
	boolean bCopyright = false;
	
	public static final int SELECTED_CANCEL = 0;
	public static final int SELECTED_OK = SELECTED_CANCEL + 1;
	/**
	 * One-based slot waiting for a picked picture, or 0 before any slot is tapped. The result is
	 * always placed in the slot tapped last.
	 */
	int curSelectIndex = 0;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.combineimage);
		 imvPic1 = (ImageButtonPlus) findViewById(R.id.imvPic1);
	     imvPic1.setOnClickListener(this);
		 imvPic2 = (ImageButtonPlus) findViewById(R.id.imvPic2);
		 imvPic2.setOnClickListener(this);
		 imvPic3 = (ImageButtonPlus) findViewById(R.id.imvPic3);
		 imvPic3.setOnClickListener(this);
		 
		 imvDelete1 = (ImageButtonPlus) findViewById(R.id.imvDelete1);
		 imvDelete1.setOnClickListener(this);
		 imvDelete2 = (ImageButtonPlus) findViewById(R.id.imvDelete2);
		 imvDelete2.setOnClickListener(this);
		 imvDelete3 = (ImageButtonPlus) findViewById(R.id.imvDelete3);
		 imvDelete3.setOnClickListener(this);
		 
		 btnBack = (ImageButtonPlus) findViewById(R.id.btnCancel);
		 btnBack.setOnClickListener(this);
		 btnCombine = (ImageButtonPlus) findViewById(R.id.btnCombine);
		 btnCombine.setOnClickListener(this);
		 Panel1 = findViewById(R.id.panel1);
		 Panel2 = findViewById(R.id.panel2);
		 Panel3 = findViewById(R.id.panel3);
		 
		 Window win = getWindow();
		 WindowManager.LayoutParams wl = win.getAttributes();
		 wl.gravity = Gravity.BOTTOM | Gravity.CENTER;
	}
	
    @Override
    protected void onActivityResult(final int requestCode,final int resultCode, final Intent data)
    {
    	// A cancelled pick leaves every slot unchanged.
    	if (resultCode == RESULT_OK)
    	{
			// Created here on the main thread, so handleMessage may touch views while the loading
			// runs elsewhere.
			final Handler handler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					switch (msg.what)
					{
					case 1:
						{
							if(msg.obj != null)
							{
								if(curSelectIndex == 1)
								{
									imvPic1.setImageBitmap((Bitmap)msg.obj);
									// Filling slot 1 reveals panel 2, and filling slot 2 reveals
									// panel 3, so slots open one after another. Deleting a picture
									// does not hide a panel again.
									Panel2.setVisibility(View.VISIBLE);
									CombineBitmap[0] = (Bitmap)msg.obj;
									imvDelete1.setVisibility(View.VISIBLE);
								}
								else if(curSelectIndex == 2)
								{
									imvPic2.setImageBitmap((Bitmap)msg.obj);
									Panel3.setVisibility(View.VISIBLE);
									CombineBitmap[1] = (Bitmap)msg.obj;
									imvDelete2.setVisibility(View.VISIBLE);
								}
								else if(curSelectIndex == 3)
								{
									imvPic3.setImageBitmap((Bitmap)msg.obj);
									CombineBitmap[2] = (Bitmap)msg.obj;
									imvDelete3.setVisibility(View.VISIBLE);
								}
							}
							else
								Toast.makeText(CombineActivity.this, "打开该图片失败,请选择其他图片！", Toast.LENGTH_SHORT).show();

							// The failure toast also covers ImageScale returning null, because
							// picture then stays null.
							break;
						}
					}
				}
			};
    		
			// Load and scale the picked picture off the main thread
			new Thread(){
				public void run()
				{
					Bitmap picture = null;
					// Only request code PICKED_PICTURE loads a picture. Any other OK result posts null,
					// which shows the failure toast.
					if (requestCode == BoboImageUtility.PICKED_PICTURE)
					{ 
						String selectUrl = BoboImageUtility.getSelectImageFromGallery(CombineActivity.this, data);
						if (bCopyright == false)
							bCopyright = BoboImageUtility.CheckImageCopyright(selectUrl);
						
						picture = BoboImageUtility.ImageScale(selectUrl);
					}
					
					Message msg = new Message();
					msg.what = 1;
					msg.obj = picture; 
					handler.sendMessage(msg);
				}
			}.start();
    	}
    }
    
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnCombine)
		{
			ArrayList<Bitmap> Combine = new ArrayList<Bitmap>();
			// Keeps slot order and skips gaps. With slots 1 and 3 filled, the list is [picture 1,
			// picture 3].
			for(int i=0;i<CombineBitmap.length;i++)
				if(CombineBitmap[i] != null)
					 Combine.add(CombineBitmap[i]);
			
			if(Combine.size() < 1)
			{
				Toast.makeText(CombineActivity.this, "还没有选择图片！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			Bitmap Combined = BoboUtility.CombineBitmap(Combine);
			if(Combined != null)
			{
				// The result goes back through the temp store, not the result intent, so the
				// caller must read "COMBINE_IMAGE".
				LoadImage.Instance(this).SaveTempBitmap("COMBINE_IMAGE",Combined);
				this.setResult(RESULT_OK);
				finish();
			}
			else
				Toast.makeText(CombineActivity.this, "拼图失败,请选择其他图片，然后再重试！", Toast.LENGTH_SHORT).show();
		}
		else if (v.getId() == R.id.imvPic1)
		{
			// The slot is recorded before the picker opens, because the result handler reads it
			// later.
			curSelectIndex = 1;
			BoboImageUtility.doPickPhotoFromGallery(this);
		}
		else if (v.getId() == R.id.imvPic2)
		{
			curSelectIndex = 2;
			BoboImageUtility.doPickPhotoFromGallery(this);
		}
		else if (v.getId() == R.id.imvPic3)
		{
			curSelectIndex = 3;
			BoboImageUtility.doPickPhotoFromGallery(this);
		}
		else if (v.getId() == R.id.imvDelete1)
		{
			// Clearing restores the add placeholder and empties the slot, but its panel stays
			// visible.
			imvPic1.setImageResource(R.drawable.combine_item_add);
			imvDelete1.setVisibility(View.INVISIBLE);
			CombineBitmap[0] = null;
		}
		else if (v.getId() == R.id.imvDelete2)
		{
			imvPic2.setImageResource(R.drawable.combine_item_add);
			imvDelete2.setVisibility(View.INVISIBLE);
			CombineBitmap[1] = null;
		}
		else if (v.getId() == R.id.imvDelete3)
		{
			imvPic3.setImageResource(R.drawable.combine_item_add);
			imvDelete3.setVisibility(View.INVISIBLE);
			CombineBitmap[2] = null;
		}
		else if (v.getId() == R.id.btnCancel)
		{
			finish();
		}
	}
}

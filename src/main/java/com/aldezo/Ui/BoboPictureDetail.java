/*
 * Shows a swipeable gallery of the pictures passed in the launching intent, opening at a chosen
 * index. onCreate reads the "CurImage" and "imglist" extras, turns each image into a pair of low-
 * and high-quality URLs for UrlPagerAdapter, and hands the adapter to the pager. The adapter's
 * item-change callback keeps CurSeleltImage and the "n/total" counter in step with the page on
 * screen. ButtonClickEvent steps to the previous or next picture from CurSeleltImage and zooms the
 * current one. Tapping the pager slides the top and bottom bars in or out.
 */
package com.aldezo.Ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldezo.R;
import com.aldezo.Utility.ImageUtility.Images;
import com.aldezo.Widget.touchgallery.GalleryWidget.BasePagerAdapter;
import com.aldezo.Widget.touchgallery.GalleryWidget.GalleryViewPager;
import com.aldezo.Widget.touchgallery.GalleryWidget.UrlPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BoboPictureDetail extends ModuleBaseActivity
{
	/**
	 * Pictures from the "imglist" extra; their count bounds the counter and the next button.
	 */
	ArrayList<Images>     ImageList = null;
	/**
	 * Zero-based index of the page on screen, written by the adapter callback and read by the
	 * previous and next buttons.
	 */
	int                   CurSeleltImage = 0;
	
	GalleryViewPager mViewPager;  
	TranslateAnimation topMenubarAnimHide;
    TranslateAnimation topMenubarAnimShow;
    TranslateAnimation bottomMenubarAnimHide;
    TranslateAnimation bottomMenubarAnimShow;
	
	int lastDragPos = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bobpicturedetail);
		
		Bundle bundle = this.getIntent().getExtras();
		// Bundle.getInt gives 0 when the extra is absent, so the gallery then opens on the first
		// picture.
		CurSeleltImage = bundle.getInt("CurImage");
		lastDragPos = CurSeleltImage;
	
		// The list extra must be present, or the size check below throws.
		ImageList = (ArrayList<Images>)bundle.getSerializable("imglist");
		
		// With zero or one picture there is nowhere to step, so the previous and next buttons are
		// removed.
		if(ImageList.size() <= 1)
		{
			((ImageButton)findViewById(R.id.btnimageback)).setVisibility(View.GONE);
			((ImageButton)findViewById(R.id.btnimagego)).setVisibility(View.GONE);
		}
				
		// The top bar slides 66 units up to hide and back down to show, and the bottom bar mirrors
		// it downward. Each slide takes 500 ms.
		topMenubarAnimHide = new TranslateAnimation(0, 0, 0, -66);
        topMenubarAnimShow = new TranslateAnimation(0, 0, -66, 0);
        bottomMenubarAnimHide = new TranslateAnimation(0, 0, 0, 66);
        bottomMenubarAnimShow = new TranslateAnimation(0, 0, 66, 0);
        topMenubarAnimHide.setDuration(500);
        topMenubarAnimShow.setDuration(500);
        bottomMenubarAnimHide.setDuration(500);
        bottomMenubarAnimShow.setDuration(500);
			
        List<String[]> items = new ArrayList<String[]>();
        for(int i=0;i<ImageList.size();i++)
   	 	{
   		 // Each entry holds the low-quality URL first and the high-quality URL second.
   		 String[] imgs = {ImageList.get(i).LowQualityPicture,ImageList.get(i).HighQualityPicture};
         items.add(imgs);
   	 	}
        
        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, items);  
        // Runs on every page change, whether from a swipe or from setCurrentItem.
        pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener(){
			@Override
			public void onItemChange(int currentPosition) {
				setTitleImageNum(currentPosition);
				CurSeleltImage = currentPosition;
			}
        });
        mViewPager = (GalleryViewPager)findViewById(R.id.viewer);  
        // Keeps one neighbouring page on each side loaded.
        mViewPager.setOffscreenPageLimit(1);  
        mViewPager.setAdapter(pagerAdapter);  
        
        // The counter is set directly for the starting page. For example, index 2 of 5 pictures
        // shows "3/5".
        setTitleImageNum(CurSeleltImage);
        mViewPager.setCurrentItem(CurSeleltImage);
        
        // Tapping the picture toggles the top and bottom bars
        mViewPager.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{			
				// Each bar is toggled on its own visibility. INVISIBLE slides it in, while VISIBLE
				// or GONE slides it out and leaves it INVISIBLE.
				View view = findViewById(R.id.layoutBanner);
				if(view.getVisibility() ==  View.INVISIBLE)
	            {
					view.startAnimation(topMenubarAnimShow);
		            view.setVisibility(View.VISIBLE);
	            }
	            else
	            {
	            	view.startAnimation(topMenubarAnimHide);
	            	view.setVisibility(View.INVISIBLE);
	            }
				View view2 = findViewById(R.id.layoutBanner2);
				if(view2.getVisibility() ==  View.INVISIBLE)
	            {
					view2.startAnimation(bottomMenubarAnimShow);
		            view2.setVisibility(View.VISIBLE);
	            }
	            else
	            {
	            	view2.startAnimation(bottomMenubarAnimHide);
	            	view2.setVisibility(View.INVISIBLE);
	            }
			}    	
        });
	}

	private boolean CheckDontSubSorce() 
	{
		Bundle bundle = this.getIntent().getExtras();		
		// Bundle.getBoolean gives false when the key is absent.
		boolean bCall = bundle.getBoolean("dontsubsorce");
		return bCall;
	}
	
	private boolean CheckSaveButtonVisible() 
	{
		Bundle bundle = this.getIntent().getExtras();		
		boolean bHide = bundle.getBoolean("hideBtnSave");
		// True unless "hideBtnSave" is set, so the save button shows by default.
		return !bHide;		
	}

	private boolean CheckfromLocal()
	{
		Bundle bundle = this.getIntent().getExtras();		
		boolean bLocal = bundle.getBoolean("fromLocal");
		return bLocal;
				
	}
	
	private void setTitleImageNum(int nIndex)
	{
		// The shown number is one-based: index 0 of 3 reads "1/3".
		String ImageLookInfo = String.valueOf(nIndex + 1) + "/" + String.valueOf(ImageList.size());
		TextView  ImageInfo =(TextView)findViewById(R.id.ImageInfo);
		ImageInfo.setText(ImageLookInfo);
	}
	
	public void ButtonClickEvent(View v)
	{
		
		if(v.getId() == R.id.btnBack)
		{
			finish();		
		}
		else if(v.getId() == R.id.btnimageback)
		{
			// At the first picture this does nothing. There is no wrap-around.
			if(CurSeleltImage -1 >= 0)
				mViewPager.setCurrentItem(CurSeleltImage-1, true);  
		}
		else if(v.getId() == R.id.btnimagego)
		{
			// At the last picture this does nothing.
			if(CurSeleltImage +1 < ImageList.size())
				mViewPager.setCurrentItem(CurSeleltImage+1, true); 
		}
		else if(v.getId() == R.id.btnimagesmall)
		{
			mViewPager.ZoomCurImage(false);
		}
		else if(v.getId() == R.id.btnimagebig)
		{
			mViewPager.ZoomCurImage(true);
		}
	}
}

/*
 * A GridView that can lay out all its rows at full height instead of scrolling, and that can size
 * its columns once from its laid-out width.
 */
package com.aldezo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.GridView;

public class MyGridView extends GridView
{
	boolean bScroll = true;

	public MyGridView(Context context, AttributeSet attrs) 
	{super(context, attrs);}

	public MyGridView(Context context) 
	{super(context);}
	
	public void SetCanScroll(boolean bScroll)
	{		
		this.bScroll = bScroll;
		requestLayout();
	}

    public int ResizedColoumW;
    public int ResizedColoumH;
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{		
		if(bScroll)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			// The size is shifted right by 2 so it fits in the measure spec's size bits, below the
			// mode bits. With AT_MOST, the grid measures tall enough to show every row.
			int expandSpec = MeasureSpec.makeMeasureSpec(
			 Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
			
			super.onMeasure(widthMeasureSpec, expandSpec);
		}		
	}
	
    public void ResizeGridView(final int Colnum,final int spacing,final float whFctor)
    {
    	     ViewTreeObserver vto =this.getViewTreeObserver();       
             // Runs on the next global layout, when getWidth is known, then removes itself so it
             // runs only once.
             ViewTreeObserver.OnGlobalLayoutListener LayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){

             @Override
             public void onGlobalLayout() 
             {
                    // Example: width 1080, 3 columns and spacing 12 give 360 - (12 + 4) = 344
                    // pixels, and a whFctor of 1.0 gives a height of 344.
                    ResizedColoumW = getWidth()/Colnum - (spacing+spacing/Colnum);
                    ResizedColoumH = (int) (ResizedColoumW/whFctor);	

                    //SET THE SPACING
	                    setVerticalSpacing(spacing);
	                    setHorizontalSpacing(spacing);
	                    
	                    //SET COUMN NUM
	                    setNumColumns(Colnum);	
	                    setColumnWidth(ResizedColoumW);
	                    
	                    setGravity(Gravity.CENTER);	

	                    getViewTreeObserver().removeGlobalOnLayoutListener(this);              
             }                
}; 
             
             vto.addOnGlobalLayoutListener(LayoutListener);
    }	
}

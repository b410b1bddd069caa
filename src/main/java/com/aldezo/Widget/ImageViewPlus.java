/*
 * Draws its image clipped to a rounded rectangle or an oval, with an optional stroked outline on
 * top. Border settings come either from XML attributes through init or from one of the
 * setBorderInfo methods, and both paths build the three paints that onDraw uses. The context-only
 * constructor sets no paints, so one of those methods must run before drawing. On the first draw
 * after an image or scale change, onDraw renders the image through a shape mask into a view-sized
 * bitmap and installs that bitmap as the image; bProcessed records that this has been done.
 */
package com.aldezo.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.aldezo.R;
import com.aldezo.Utility.BoboUtility;

public class ImageViewPlus extends ImageView
{
	private int StrokeColor;
	private float StrokeBorder;
	private float roundWidth;
	Paint OvalDrawBitmapPaint;
	Paint BorderPaint;
	Paint OvalPaint;
	boolean bShowOval;
	
	boolean bProcessed = false;
	
	/**
	 * Takes the corner radius and border width in dip and converts them with BoboUtility.dip2px.
	 * Zero or negative values become 0, and a border width of 0 turns the outline off in onDraw.
	 */
	public void setBorderInfo(boolean bShowOval,int color,float Round,float wBorder)
	{
		StrokeColor = color;
		StrokeBorder =wBorder>0? BoboUtility.dip2px(getContext(), wBorder):0;
		roundWidth = Round>0? BoboUtility.dip2px(getContext(), Round):0;	
		
		OvalDrawBitmapPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
		OvalDrawBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
		BorderPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);		
		BorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		BorderPaint.setStrokeWidth(StrokeBorder);	
		BorderPaint.setColor(color);
		BorderPaint.setStyle(Paint.Style.STROKE);
		
		this.bShowOval = bShowOval;
		OvalPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);	
	}
	
	/**
	 * Same as setBorderInfo but uses the values as given, in pixels; init passes getDimension
	 * results, which are already in pixels.
	 */
	public void setBorderInfo2(boolean bShowOval,int color,float Round,float wBorder)
	{
		StrokeColor = color;
		StrokeBorder =wBorder;
		roundWidth = Round;		
		OvalDrawBitmapPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
		OvalDrawBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
		BorderPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);		
		BorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		BorderPaint.setStrokeWidth(StrokeBorder);	
		BorderPaint.setColor(color);
		BorderPaint.setStyle(Paint.Style.STROKE);
		
		this.bShowOval = bShowOval;
		OvalPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);	
	}
	
	public ImageViewPlus(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);	
		init(attrs);
	}

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImageViewPlus(Context context) 
    {
        super(context);	
    }
  
    public void init(AttributeSet attrs)
    {
			TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewPlusStyle);	
			  
			// Defaults when an attribute is absent: an opaque black border, zero thickness and
			// radius, and no oval.
			int borderColor =t.getColor(R.styleable.ImageViewPlusStyle_BoderColor, 0xFF000000);
			float borderThinkness =t.getDimension(R.styleable.ImageViewPlusStyle_BorderThinkness, 0);
			float RoundWidth=t.getDimension(R.styleable.ImageViewPlusStyle_RoundConer, 0);
				  
			boolean bShowOval = t.getBoolean(R.styleable.ImageViewPlusStyle_ShowOval, false);
			// The attribute array is recycled only after every value has been read, as it must not
			// be used afterwards.
			t.recycle();
			
			setBorderInfo2(bShowOval,borderColor,RoundWidth,borderThinkness);	
    }
    
   @Override    
   public void setScaleType(ScaleType scaleType)
   {
    	super.setScaleType(scaleType);	
    	// Resetting bProcessed makes the next draw mask the image again under the new scale type;
    	// the image setters below do the same for a new image.
    	bProcessed = false;
   }
    
    @Override    
    public void setImageDrawable(Drawable drawable)
	{
	   super.setImageDrawable(drawable);	
	   bProcessed = false;
    }
    
    @Override
   public void setImageResource(int resId)
    {
    	super.setImageResource(resId);	
    	bProcessed = false;
    }
  
    @Override
    public void setImageBitmap(Bitmap bm)
    {
    	super.setImageBitmap(bm);
    	bProcessed = false;
    }
    
    @Override
    protected void onDraw(Canvas canvas) 
    {
        if (isInEditMode()) 
        {
            return;
        }

        int w = getWidth();
        int h = getHeight();

        if (w <= 0 || h <= 0) 
        {
            return;
        }
        
        // Clip the image to the round rect or oval shape once per image change
        if(!bProcessed)
        {
        	// The mask bitmap matches the view's current size, and the image is drawn into it at
        	// that size.
        	Bitmap Result = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
                    Bitmap.Config.ARGB_8888);
        	
        	Canvas ResultCanvas=new Canvas(Result);
        
            if(!bShowOval)
            {
            	RectF RoundRect = new RectF(0,0,getWidth(),getHeight());
            	// OvalPaint keeps the default opaque black fill, so the shape's pixels serve as
            	// the mask.
            	ResultCanvas.drawRoundRect(RoundRect, roundWidth, roundWidth, OvalPaint);
            }
            else
            {
            	RectF OvalRect = new RectF(0,0,getWidth(),getHeight());
            	ResultCanvas.drawOval(OvalRect, OvalPaint);
            }
          
            // Everything drawn into this layer is combined on restore using SRC_IN, which keeps
            // image pixels only where the shape was drawn.
            ResultCanvas.saveLayer(new RectF(0, 0, this.getWidth(), this.getHeight()),OvalDrawBitmapPaint,  Canvas.ALL_SAVE_FLAG);
    	  
            super.onDraw(ResultCanvas);
            ResultCanvas.restore();
    	  
            // setImageBitmap clears bProcessed, so the flag must be set after this call or every
            // draw would mask the result again.
            this.setImageBitmap(Result);  

            bProcessed = true;
        }

        	super.onDraw(canvas);
        	// With no border, only the masked image is drawn.
        	if(StrokeBorder<=0)return;
        	if(!bShowOval)
            {
            	// The rounded outline is inset by one pixel on each side, while the oval outline
            	// uses the full bounds.
            	RectF rectF = new RectF(1,1,this.getWidth()-1,this.getHeight()-1);
          	    canvas.drawRoundRect(rectF, this.roundWidth, this.roundWidth, this.BorderPaint);
            }
            else
            {
            	RectF OvalRect = new RectF(0,0,getWidth(),getHeight());
            	canvas.drawOval(OvalRect, this.BorderPaint);
            }
    }
}

/*
 * Lets the user paint a pixelated mosaic of a loaded photo over the photo with a finger, or paint
 * the original pixels back. LoadImage copies the bitmap into an editable mBitmap, builds a
 * block-averaged copy with CreateMaskBitmap, and wraps both copies in shaders; UsePenMode and
 * UseClearMode swap which shader the stroke paint uses. Touch events build mPath, which onDraw
 * shows live over mBitmap together with a white circle at the finger. On release the path is drawn
 * into mBitmap through mCanvas and then cleared. LoadImage must run before any touch, because the
 * touch path uses the paint, path and cursor rectangle it creates.
 */
package com.aldezo.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.aldezo.Utility.BoboUtility;

public class DrawPhotoView extends View {

    /**
     * Editable copy of the photo; finished strokes are committed into it through mCanvas.
     */
    public  Bitmap  mBitmap;

    public  Bitmap srcBitmap;
    public  Canvas   mCanvas;
    public  Path    mPath;
    public  Paint   mBitmapPaint;
    public	Paint	mPaint;
    private boolean	useDraw = false;
    /**
     * Serves as both the stroke width and the cursor circle's diameter; LoadImage replaces the
     * initial 30 with BoboUtility.dip2px(context, 20).
     */
    private int		SIZE	=30;

    /**
     * Edge length, in pixels, of the square blocks that CreateMaskBitmap averages.
     */
    private int CUBE =19;
    
    private int		mWidth = 0,mHight=0;
    
    int	thisWidth=0,thisHeight=0;
    
    public  Bitmap		mMaskedBitmap;
  
    RectF		mouseRec;
    Paint		MousePaint;
    private Context context;
    public DrawPhotoView(Context c) {
        super(c);
        context = c;        
    }
    public void LoadImage(Bitmap bitmap)
    {
    	// Once srcBitmap is set, later calls do nothing.
    	if(bitmap!=null && srcBitmap==null)
    	{
    		thisWidth=bitmap.getWidth();
    		thisHeight=bitmap.getHeight();
    		
    		srcBitmap = bitmap;
    		mBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    	    mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    	    mCanvas = new Canvas(mBitmap);
    	    mCanvas.drawBitmap(srcBitmap, 0, 0, mBitmapPaint);
         
    	    mWidth=mBitmap.getWidth();
    	    mHight=mBitmap.getHeight();
 
    	    mMaskedBitmap = CreateMaskBitmap();
    	    // Both shader bitmaps are the size of mBitmap, which is drawn at 0,0, so a stroke at
    	    // any point shows the mosaic or original pixel from that same point.
    	    MaskShader = new BitmapShader(mMaskedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    	    NormalShader = new BitmapShader(srcBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
       
    	    SIZE = BoboUtility.dip2px(context, 20);
    	    
    	    mPath = new Path();
    	    mPaint = new Paint();
    	    mPaint.setAlpha(255);
    		mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(SIZE);
        
            mPaint.setShader(MaskShader);    		

    		// The cursor starts off-screen, spanning -SIZE to 0 on each axis.
    		mouseRec = new RectF(-SIZE, -SIZE, 0, 0);
    		
    		MousePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    		MousePaint.setAntiAlias(true);
    		MousePaint.setColor(Color.WHITE);
    		MousePaint.setStyle(Paint.Style.FILL);
    		
    		postInvalidate();
    	}
    }
    public void UsePenMode()
    {
    	mPaint.setShader(MaskShader);
    }
    public void UseClearMode()
    {
    	mPaint.setShader(NormalShader);
    }
    @Override
      protected void onDraw(Canvas canvas) {
        if(mouseRec == null && MousePaint == null ) return;

      if(mBitmap!=null && mBitmapPaint!=null)
    	canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
    	if(mPath!=null && mPaint!=null)
    	canvas.drawPath(mPath, mPaint);
    	
    	// mouseRec's top-left corner is the touch point, so the circle sits below and to the right
    	// of the finger.
    	canvas.drawArc(mouseRec, 0, 360, true, MousePaint);
    }
    
    public void setCanDraw(boolean canUse)
    {
    	useDraw = canUse;
    }
    public boolean getCanDraw(){
    	return useDraw;  }

    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 10;

    Shader MaskShader ;
    Shader NormalShader;
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            MoveMouse(x, y);
            touch_start(x, y);
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            MoveMouse(x, y);
            touch_move(x, y);
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            // Parks the cursor back in the off-screen rectangle it started in.
            MoveMouse(-SIZE, -SIZE);
            touch_up();
            invalidate();
            break;
        }
        return true;
    }
    void MoveMouse(float x, float y)
    {
    	mouseRec.left=x;
    	mouseRec.top=y;
    	mouseRec.right  = mouseRec.left+SIZE;
    	mouseRec.bottom = mouseRec.top+SIZE;
    }

    private void touch_start(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Moves shorter than TOUCH_TOLERANCE (10 px) on both axes are ignored. Otherwise the
        // stroke curves to the midpoint, with the previous point as control, which smooths the
        // line.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
    	
        // Ends the stroke at the last accepted point and commits it into mBitmap. The reset then
        // stops onDraw from drawing the stroke a second time.
        mPath.lineTo(mX, mY);
        mCanvas.drawPath(mPath, mPaint);
        mPath.reset();
        
    }
       
    
	/**
	 * Copies mBitmap into color, indexed [x][y], and replaces each CUBE by CUBE block with the
	 * average red, green and blue of its pixels; Color.rgb makes the result opaque. The averaged
	 * pixels go into a new bitmap of the same size.
	 */
	private Bitmap CreateMaskBitmap()
	{
		int[][] color = new int[mWidth][mHight];
		for (int y = 0; y < mHight; y++) {
			for (int x = 0; x < mWidth; x++) {
				int oldColor = mBitmap.getPixel(x, y);
				color[x][y] = oldColor;
			}
		}
 		
		int[][] src = color;
		// Block counts round up so partial blocks at the edges are included; for example, 40
		// pixels with CUBE 19 gives 3 blocks of 19, 19 and 2.
		int xLine = src[0].length/CUBE;
		if (src[0].length%CUBE>0){
			xLine++;
		}
		int yLine = src.length/CUBE;            
		if (src.length%CUBE>0){
			yLine++;
		}
		
		for (int y = 0;y<yLine;y++){
			for (int x = 0;x<xLine;x++){ 
				int newB = 0,newG = 0,newR=0;
				int Pixels = 0;
				for (int j = 0;j<CUBE&&CUBE*y+j<src.length;j++){
					for (int k = 0;k<CUBE&&CUBE*x+k<src[0].length;k++){
						Pixels++;
						newR = newR+Color.red(src[CUBE*y+j][CUBE*x+k]);
						newG = newG+Color.green(src[CUBE*y+j][CUBE*x+k]);     
						newB = newB+Color.blue(src[CUBE*y+j][CUBE*x+k]);
				    
					}
				}
				// Pixels counts only in-range pixels, so a 2 by 19 edge block is divided by 38;
				// integer division truncates.
				int R = newR/Pixels;
				int G = newG/Pixels;
				int B = newB/Pixels;
				int color2 = Color.rgb(R,G,B);
				for (int j = 0;j<CUBE;j++){
					for (int k = 0;k<CUBE&&CUBE*y+j<src.length&&CUBE*x+k<src[0].length;k++){
						color[CUBE*y+j][CUBE*x+k]= color2;
					}
				}
		   
			}
		}
		
		Bitmap bitmap = Bitmap.createBitmap(mWidth, mHight, Bitmap.Config.ARGB_8888);//获取跟源图片同等大小位图
		
		for (int y = 0; y < mWidth; y++) {
			for (int x = 0; x < mHight; x++) {
				int newColor = color[y][x];
				bitmap.setPixel(y, x, newColor);
			}
		}
		return bitmap;
	}
}

/*
 * Draws an icon (R.drawable.fork) at the bottom-right while the field holds text, and clears the
 * text when a touch is released over that icon. When a length limit is set, the field also shows
 * how many characters remain and trims input past the limit. The limit comes from the maxLength
 * attribute or from setInputMaxLength, with -1 meaning no limit. A TextWatcher added in Init
 * records the latest text in temp and calls HandleInput after each change. HandleInput updates
 * curTextNumber for onDraw and deletes characters over the limit.
 */
package com.aldezo.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.aldezo.R;
import com.aldezo.Utility.BoboUtility;

public class EditTextPlus extends EditText{

	/**
	 * Characters left, computed as the limit minus the current length, and drawn by onDraw.
	 */
	int curTextNumber = 0;
	/**
	 * Maximum length; -1 turns off both the counter and the trimming.
	 */
	int InputLentgh=-1;
	
	Context ctx;
    public EditTextPlus(Context context) {
        super(context);
        ctx = context;
        Init();
    }

    public EditTextPlus(Context context, AttributeSet attrs) {
    		super(context, attrs);
    		ctx = context;
    		String namespace = "http://schemas.android.com/apk/res/android";
    		InputLentgh = attrs.getAttributeIntValue(namespace, "maxLength", -1);
            Init();
    }
    
    public EditTextPlus(Context context, AttributeSet attrs,int defStyle) {
    		super(context, attrs,defStyle);
			ctx = context;
			String namespace = "http://schemas.android.com/apk/res/android";
  		InputLentgh = attrs.getAttributeIntValue(namespace, "maxLength", -1);
    		
            Init();
    }
    /**
     * Re-runs HandleInput on the current text so the counter and trimming follow the new limit at
     * once.
     */
    public void setInputMaxLength(int maxlen)
    {
    		InputLentgh = maxlen;
      HandleInput(getEditableText());
    	invalidate();
    }
    
      @Override  
      protected void onDraw(Canvas canvas) {
          super.onDraw(canvas);

          
          // Adding getScrollY keeps the icon and counter at the visible bottom edge after the text
          // has scrolled.
          int h=getHeight()+getScrollY();
          int w=getWidth();
          
          if(getText().length()>0)
          {
             	// The icon is decoded on every draw and recycled at the end of that draw.
             	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fork);

             	int h_bmp = bitmap.getHeight();
             	int w_bmp = bitmap.getWidth();
              

              rBounds = new Rect( w-w_bmp 		- BoboUtility.dip2px(ctx, 5) , 
                                  h-h_bmp 		- BoboUtility.dip2px(ctx, 5),
                                  w 					- BoboUtility.dip2px(ctx, 5),
                                  h 					- BoboUtility.dip2px(ctx, 5));
              // The clear hit area is fixed to the bounds from the first draw with text; later
              // size changes move only rBounds.
              if(ClickBounds==null)
                  ClickBounds = rBounds;
              
              canvas.drawBitmap(bitmap, new Rect(0, 0, w_bmp, h_bmp), rBounds, null);
              bitmap.recycle();
          }
          if(InputLentgh>=0)
          {
            
             Paint paint = new Paint();  
             paint.setTextSize(26);  
             paint.setAntiAlias(true);  
             
             paint.setTextScaleX(1.0f);
             paint.setColor(Color.GREEN);  
             paint.setTextAlign(Paint.Align.CENTER);
             canvas.drawText(String.valueOf(curTextNumber) , w-BoboUtility.dip2px(ctx, 55), h-BoboUtility.dip2px(ctx, 10), paint);
          } 
          // A bottom padding of 30 dp keeps the text clear of the row holding the icon and
          // counter.
          this.setPadding(BoboUtility.dip2px(ctx, 5), BoboUtility.dip2px(ctx, 5), BoboUtility.dip2px(ctx, 5), BoboUtility.dip2px(ctx, 30));
          
      }
      

    
	 
	 private int selectionStart;  
    private int selectionEnd;  
    /**
     * Latest text seen by onTextChanged; HandleInput compares its length to the limit.
     */
    private CharSequence temp;  
    
    private Rect rBounds,ClickBounds;
    private void Init()
    {
        // The counter starts at the full limit, and the HandleInput call below corrects it for any
        // initial text.
        curTextNumber = InputLentgh;
    	  this.addTextChangedListener(new TextWatcher() {  
            public void onTextChanged(CharSequence s, int start, int before, int count) {  
                temp = s;  
            }  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
            } 
            public void afterTextChanged(Editable s) {  
            // 显示EditText限制输入的剩余字数  
               HandleInput(s);
            }  
        }); 
        temp = getText().toString();
        HandleInput(getText());
    }
    
    private void HandleInput(Editable s)
    {
    		if(InputLentgh>=0)
        {
            // With a limit of 5 and 3 characters typed, the counter shows 2.
            curTextNumber =InputLentgh - s.length();  
            selectionStart = getSelectionStart();  
            selectionEnd = getSelectionEnd();  
            // For example, with a limit of 5, typing a sixth character at the end deletes the
            // character before the cursor, leaving five. setText re-enters the watcher, which runs
            // HandleInput again on the shortened text.
            if (temp.length() > InputLentgh) {  
                // With the cursor at the start there is no character before it: cut from the end.
                if (selectionStart <= 0) selectionStart = selectionEnd = s.length();
                s.delete(selectionStart - 1, selectionEnd);  
                int tempSelection = selectionStart;  
                setText(s);  
                setSelection(tempSelection);  
            }  
        }
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event) 
    {
        // Only a release inside ClickBounds clears the text; the event is still passed to EditText
        // afterwards for normal handling.
        if(ClickBounds!=null && event.getAction()==MotionEvent.ACTION_UP){
	        int x=(int)event.getX();
	        int y=(int)event.getY();
	        if(x<ClickBounds.right && x > ClickBounds.left && y<ClickBounds.bottom && y>ClickBounds.top){
	            this.setText("");
	        }
        }  
        return super.onTouchEvent(event);
	}
    
}

/*
 * A Button that passes each touch event to ButtonOnTouch.SetButtonStyle before the normal Button
 * handling, and always reports itself as not focused.
 */
package com.aldezo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class TextButtonPlus extends Button {
	
	public TextButtonPlus(Context context) {
		super(context);
	}

	public TextButtonPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		ButtonOnTouch.SetButtonStyle(this, event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean isFocused() 
	{
		return false;
	}
	
}

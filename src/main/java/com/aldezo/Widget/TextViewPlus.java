/*
 * TextView that hands every touch event to ButtonOnTouch.SetButtonStyle and then to the normal
 * TextView handling.
 */
package com.aldezo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Clickable text label (AnimationSlideWidget tabs) with TextButtonPlus's pressed look.
 */
public class TextViewPlus extends TextView {

	public TextViewPlus(Context context) {
		super(context);
	}

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ButtonOnTouch.SetButtonStyle(this, event);
		// The event still reaches TextView, so clicks work as in a plain label.
		return super.onTouchEvent(event);
	}
}

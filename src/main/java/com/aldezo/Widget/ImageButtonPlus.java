package com.aldezo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * ImageButton with TextButtonPlus's pressed look.
 */
public class ImageButtonPlus extends ImageButton {

	public ImageButtonPlus(Context context) {
		super(context);
	}

	public ImageButtonPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ButtonOnTouch.SetButtonStyle(this, event);
		return super.onTouchEvent(event);
	}
}

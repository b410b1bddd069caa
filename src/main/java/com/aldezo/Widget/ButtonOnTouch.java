package com.aldezo.Widget;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pressed look shared by the "Plus" buttons: darkened while the finger is down, restored on up or
 * cancel. It never consumes the event.
 */
public class ButtonOnTouch {

	private static final int PRESSED_FILTER = Color.argb(0x50, 0, 0, 0);

	public static boolean SetButtonStyle(View v, MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressedLook(v, true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setPressedLook(v, false);
			break;
		}
		return false;
	}

	private static void setPressedLook(View v, boolean pressed) {
		Drawable background = v.getBackground();
		if (background != null) {
			if (pressed)
				background.setColorFilter(PRESSED_FILTER, PorterDuff.Mode.SRC_ATOP);
			else
				background.clearColorFilter();
		}
		if (v instanceof ImageView) {
			if (pressed)
				((ImageView) v).setColorFilter(PRESSED_FILTER, PorterDuff.Mode.SRC_ATOP);
			else
				((ImageView) v).clearColorFilter();
		}
		v.invalidate();
	}
}

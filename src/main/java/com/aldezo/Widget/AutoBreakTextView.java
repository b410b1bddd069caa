/*
 * Draws its own string by wrapping it character by character at a width taken from the screen
 * width, and sets its height to fit the wrapped lines. onDraw and initHeight run the same wrap
 * loop: onDraw collects lines to draw, initHeight only counts them, so any change to one must
 * match the other. The text comes from setText(String) and is kept apart from TextView's own text.
 */
package com.aldezo.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Vector;

public class AutoBreakTextView extends TextView {
	private Paint mPaint = null;
	private float mLineSpace = 0;
	private int mPaddingVertical = 0;
	private int mPaddingHorizontal = 0;
	private String mString = "";
	private float mFontHeight;
	
	private int mTextWidth, mTextHeight;
	
	public AutoBreakTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		
		mPaddingHorizontal = getPaddingLeft();
		mPaddingVertical = getPaddingTop();
		float textSize = getTextSize();
		
		// The wrap width comes from the screen, not the view, and subtracts the left padding for
		// both sides.
		mTextWidth = dm.widthPixels - mPaddingHorizontal * 2;
		
		mLineSpace = 3;
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(textSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Vector<String> mLinesString = new Vector<String>();
		char ch;
		float width;
		int mLines = 0;
		// drawText uses y as the baseline, so the first line's baseline is 10 pixels below the top
		// padding.
		int x = mPaddingHorizontal, y = mPaddingVertical + 10;
		int w = 0;
		int istart = 0;
		FontMetrics fm = mPaint.getFontMetrics();
		// Line pitch is the height from the font's top to its descent, rounded up, plus the 3
		// pixel line space.
		mFontHeight = ((int) Math.ceil(fm.descent - fm.top) + (int) mLineSpace);
		
		int len = mString.length();
		float[] widths = new float[len];
		mPaint.getTextWidths(mString, widths);
		
		for (int i = 0; i < len; i++) {
			ch = mString.charAt(i);
			width = widths[i];
			// A newline ends the current line and is not drawn itself.
			if (ch == '\n') {
				mLines++;
				mLinesString.addElement(mString.substring(istart, i));
				istart = i + 1;

				w = 0;
			} else {
				w += (int) Math.ceil(width);
				// When a character would overflow the line, the line ends before it and --i
				// processes it again as the first character of the next line. At width 100 with
				// 30-pixel characters, characters 0 to 2 total 90 and character 3 would make 120,
				// so it starts line two.
				if (w > mTextWidth) {
					mLines++;
					mLinesString.addElement(mString.substring(istart, i));
					istart = i;
					--i;
					w = 0;
				} else {
					// The last character closes the final line. A trailing newline adds no empty
					// line, and an empty string draws nothing.
					if (i == mString.length() - 1) {
						mLines++;
						mLinesString.addElement(mString.substring(istart, len));
					}
				}
			}
		}
		for (int i = 0; i < mLines; i++) {
			canvas.drawText(mLinesString.elementAt(i), x, y + mFontHeight * i, mPaint);
		}
	}
	
	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Height always comes from the wrapped line count, whatever the height spec's mode.
		final int measuredHeight = measureHeight(heightMeasureSpec);
		final int measuredWidth = measureWidth(widthMeasureSpec);

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	private int measureHeight(int measureSpec) {
		initHeight();
		return mTextHeight;
	}
	
	/**
	 * Example: 3 lines with a line pitch of 20 and top padding 8 give 3*20 + 16 + 10 + 1 = 87
	 * pixels.
	 */
	private void initHeight() {
		mTextHeight = 0;
		char ch;
		float width;
		int mLines = 0; 
		int w = 0;
		FontMetrics fm = mPaint.getFontMetrics();
		mFontHeight = (int) (Math.ceil(fm.descent - fm.top) + mLineSpace);
		
		int len = mString.length();
		float[] widths = new float[len];
		mPaint.getTextWidths(mString, widths);
		
		for (int i = 0; i < len; i++) {
			ch = mString.charAt(i);
			width = widths[i];
			if (ch == '\n') {
				mLines++;
				w = 0;
			} else {
				w += (int) Math.ceil(width);
				if (w > mTextWidth) {
					mLines++;
					--i;
					w = 0;
				} else {
					if (i == len -1) {
						mLines++;
					}
				}
			}
		}
		// add 10 to provide a space between top and first line;
		mTextHeight = (int) (mLines * mFontHeight + mPaddingVertical * 2 + 10) + 1;
	}

	private int measureWidth(int measureSpec) {
		// Used only when the width spec is UNSPECIFIED.
		int result = 500;
		final int specMode = MeasureSpec.getMode(measureSpec);
		final int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}

		return result;
	}
	
	/**
	 * A String argument selects this overload, so the TextView's own text is left unchanged. The
	 * view is measured and drawn again for the new text.
	 */
	public void setText(String text) {
		mString = text;
		requestLayout();
		invalidate();
	}
}

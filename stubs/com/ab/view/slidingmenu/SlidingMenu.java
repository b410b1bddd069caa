/*
 * Stand-in for AndBase's com.ab.view.slidingmenu.SlidingMenu (AndBase is not served by any registry):
 * a left menu behind the activity's content. attachToActivity moves the content view into the
 * content side; setMenu inflates a layout into the menu side. showMenu shows the menu side and slides
 * the content right, leaving the behind offset of it in view; showContent hides the menu again.
 * Touch follows the margin mode the app asks for: a drag to the right that starts within 48dp of the
 * content's left edge opens the menu; while the menu shows, a tap or a leftward drag on the content
 * still in view closes it. Every other touch goes to the content or the menu as before.
 * The drag does not follow the finger; shadow and fade are not rebuilt; the canvas transformer draws
 * the menu side.
 */
package com.ab.view.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private CanvasTransformer mTransformer;
	private int mBehindOffset;
	private boolean mMenuShowing;
	private final int mMargin;
	private final int mTouchSlop;
	private float mDownX;
	private boolean mOnStrip;

	public SlidingMenu(Context context) {
		super(context);
		mMargin = (int) (48 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		update();
	}

	public void setMode(int mode) {
	}

	/** The app asks for the margin mode (0) only; the touch handling below is that mode. */
	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		update();
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		mTransformer = transformer;
		invalidate();
	}

	/** Puts the activity's content view into the content side (the SLIDING_CONTENT style). */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is never read in this stub, so SLIDING_WINDOW behaves like SLIDING_CONTENT.
		// The library moves the window decor's content for that style.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View view = content.getChildAt(0);
		if (view != null) {
			content.removeView(view);
			mAbove.addView(view);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, mBehind, true);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showMenu() {
		mMenuShowing = true;
		update();
	}

	public void showContent() {
		mMenuShowing = false;
		update();
	}

	/**
	 * The animate flag is ignored here and the content returns at once; the library's SlidingMenu
	 * slides it back when the flag is true.
	 */
	public void showContent(boolean animate) {
		showContent();
	}

	private void update() {
		mBehind.setVisibility(mMenuShowing ? VISIBLE : GONE);
		mAbove.setTranslationX(mMenuShowing ? Math.max(0, getWidth() - mBehindOffset) : 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return follow(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		follow(ev);
		return mOnStrip;
	}

	/**
	 * Follows a touch that starts on the strip (the content's left edge, or all of the content in
	 * view while the menu shows); true once the touch is the menu's, so the content no longer gets it.
	 */
	private boolean follow(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			float edge = mAbove.getTranslationX();
			mOnStrip = mDownX >= edge && (mMenuShowing || mDownX < edge + mMargin);
			return mOnStrip && mMenuShowing;
		case MotionEvent.ACTION_MOVE:
			if (mOnStrip && (mMenuShowing ? dx < -mTouchSlop : dx > mTouchSlop)) {
				mOnStrip = false;
				if (mMenuShowing)
					showContent();
				else
					showMenu();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mOnStrip && mMenuShowing && dx <= mTouchSlop)
				showContent();
			mOnStrip = false;
			break;
		}
		return false;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child != mBehind || mTransformer == null) {
			return super.drawChild(canvas, child, drawingTime);
		}
		int save = canvas.save();
		// percentOpen is only ever 0 or 1 in this stub, because the menu never sits part-way open.
		// The library passes the fraction open while the menu slides.
		mTransformer.transformCanvas(canvas, mMenuShowing ? 1 : 0);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(save);
		return more;
	}
}

/*
 * Lets zoomed pictures take horizontal drags before the pager does: canScroll asks a
 * GestureImageView whether it can still move, and ZoomCurImage acts on the page view that
 * BasePagerAdapter last made current.
 */
package com.aldezo.Widget.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.aldezo.Utility.GestureImage.GestureImageView;

/**
 * ViewPager of zoomable pictures: a zoomed picture pans before the pager pages, a tap on a page
 * clicks the pager, and ZoomCurImage zooms the current picture a step.
 */
public class GalleryViewPager extends ViewPager {

	// The current page's view, set by BasePagerAdapter
	View mCurrentView;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing until the adapter has set a current view, or when that page is not a
	 * GestureImageView.
	 */
	public void ZoomCurImage(boolean zoomIn) {
		if (mCurrentView instanceof GestureImageView) {
			if (zoomIn)
				((GestureImageView) mCurrentView).zoomIn();
			else
				((GestureImageView) mCurrentView).zoomOut();
		}
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// dx is the finger's travel and the picture scrolls the other way: a drag right (dx 5)
		// asks whether it can still move toward its left edge, and while it can, the pager leaves
		// the drag to it; for other views super walks into the children and calls back here.
		if (v instanceof GestureImageView)
			return v.canScrollHorizontally(-dx);
		return super.canScroll(v, checkV, dx, x, y);
	}
}

/*
 * Reports page changes of a ViewPager: ViewPager calls setPrimaryItem on every layout pass, so the
 * adapter always hands the page view to a GalleryViewPager host but calls the listener only when
 * the position differs from the last one.
 */
package com.aldezo.Widget.touchgallery.GalleryWidget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that tells its listener when another page becomes current and lets the
 * GalleryViewPager know which page view that is.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	public static interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}

	/**
	 * -1 matches no position, so the first setPrimaryItem, even for page 0, reaches the listener.
	 */
	protected int mCurrentPosition = -1;
	private OnItemChangeListener mOnItemChangeListener;

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mOnItemChangeListener = listener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Set before the position check, so a page view re-created at the same position is still
		// recorded.
		if (container instanceof GalleryViewPager)
			((GalleryViewPager) container).mCurrentView = (View) object;
		if (mCurrentPosition == position)
			return;
		mCurrentPosition = position;
		if (mOnItemChangeListener != null)
			mOnItemChangeListener.onItemChange(position);
	}
}

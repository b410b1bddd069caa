package com.aldezo.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import net.dynamicandroid.listview.interfaces.DynamicListLayoutChild;

/**
 * ListView that shows a panel beside its scroll-bar thumb while it scrolls and reports the list
 * position under the panel (raw, headers counted) whenever it changes.
 */
public class ExtendedListView extends ListView implements AbsListView.OnScrollListener, DynamicListLayoutChild {

	public interface OnPositionChangedListener {
		void onPositionChanged(ExtendedListView listView, int position, View scrollBarPanel);
	}

	// How long the panel stays after the list stops
	private static final int HIDE_DELAY = 1000;

	private View mScrollBarPanel;
	private int mScrollBarPanelPosition = 0;
	private int mLastPosition = -1;
	private OnPositionChangedListener mPositionChangedListener;
	private OnScrollListener mOnScrollListener;

	private final Runnable mHidePanel = new Runnable() {
		@Override
		public void run() {
			if (mScrollBarPanel != null && mScrollBarPanel.getVisibility() == View.VISIBLE) {
				mScrollBarPanel.setVisibility(View.GONE);
				invalidate();
			}
		}
	};

	public ExtendedListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public void setScrollBarPanel(int layoutResId) {
		setScrollBarPanel(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
	}

	public void setScrollBarPanel(View scrollBarPanel) {
		mScrollBarPanel = scrollBarPanel;
		mScrollBarPanel.setVisibility(View.GONE);
		requestLayout();
	}

	public void setOnPositionChangedListener(OnPositionChangedListener listener) {
		mPositionChangedListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollBarPanel != null) {
			if (scrollState == SCROLL_STATE_IDLE) {
				postDelayed(mHidePanel, HIDE_DELAY);
			} else {
				removeCallbacks(mHidePanel);
				mScrollBarPanel.setVisibility(View.VISIBLE);
			}
		}
		if (mOnScrollListener != null)
			mOnScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollBarPanel != null && mScrollBarPanel.getVisibility() == View.VISIBLE)
			placePanel();
		if (mOnScrollListener != null)
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/**
	 * Centres the panel on the thumb and reports the row under it, when there is one.
	 */
	private void placePanel() {
		int range = computeVerticalScrollRange();
		if (range <= 0 || mScrollBarPanel.getMeasuredHeight() == 0)
			return;
		int height = getHeight();
		int thumbHeight = Math.round((float) height * computeVerticalScrollExtent() / range);
		int thumbTop = Math.round((float) (height - thumbHeight) * computeVerticalScrollOffset()
				/ Math.max(range - computeVerticalScrollExtent(), 1));
		int panelHeight = mScrollBarPanel.getMeasuredHeight();
		mScrollBarPanelPosition = Math.max(0, Math.min(thumbTop + (thumbHeight - panelHeight) / 2, height - panelHeight));
		int position = pointToPosition(getWidth() / 2, mScrollBarPanelPosition + panelHeight / 2);
		if (position != INVALID_POSITION && position != mLastPosition) {
			mLastPosition = position;
			if (mPositionChangedListener != null)
				mPositionChangedListener.onPositionChanged(this, position, mScrollBarPanel);
			// The listener may change the panel's text, so it is measured again
			measurePanel();
		}
		invalidate();
	}

	private void measurePanel() {
		ViewGroup.LayoutParams lp = mScrollBarPanel.getLayoutParams();
		int wSpec = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		int hSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mScrollBarPanel.measure(wSpec, hSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mScrollBarPanel != null)
			measurePanel();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mScrollBarPanel != null && mScrollBarPanel.getVisibility() == View.VISIBLE) {
			int left = getWidth() - mScrollBarPanel.getMeasuredWidth() - getVerticalScrollbarWidth();
			mScrollBarPanel.layout(left, mScrollBarPanelPosition, left + mScrollBarPanel.getMeasuredWidth(),
					mScrollBarPanelPosition + mScrollBarPanel.getMeasuredHeight());
			canvas.save();
			canvas.translate(left, mScrollBarPanelPosition);
			mScrollBarPanel.draw(canvas);
			canvas.restore();
		}
	}
}

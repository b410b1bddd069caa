/*
 * Stand-in for AndBase's com.ab.view.pullview.AbMultiColumnBaseAbsListView (AndBase is not served
 * by any registry): the list base with its layout params and scroll listener.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public abstract class AbMultiColumnBaseAbsListView extends AbMultiColumnAdapterView<ListAdapter> {

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	public interface OnScrollListener {
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;

		void onScrollStateChanged(AbMultiColumnBaseAbsListView view, int scrollState);

		void onScroll(AbMultiColumnBaseAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	protected OnScrollListener onScrollListener;

	public AbMultiColumnBaseAbsListView(Context context) {
		super(context);
	}

	public AbMultiColumnBaseAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}
}

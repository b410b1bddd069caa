/*
 * Stand-in for AndBase's com.ab.view.pullview.AbMultiColumnListView (AndBase is not served by any
 * registry). A plain, non-recycling list instead of a staggered one: header views, then the
 * adapter's items in two columns (each in the shorter one), then footer views; a vertical drag
 * scrolls it, a tap clicks an item with ListView's header-counting positions.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AbMultiColumnListView extends AbMultiColumnBaseAbsListView {

	private static final int COLUMNS = 2;

	private ListAdapter adapter;
	private final List<View> headers = new ArrayList<View>();
	private final List<View> footers = new ArrayList<View>();
	private final List<View> items = new ArrayList<View>();
	private int scroll;
	private int contentHeight;
	private float lastY, downY;
	private boolean dragging;
	private final int touchSlop;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public AbMultiColumnListView(Context context) {
		this(context, null);
	}

	public AbMultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(observer);
		adapter = newAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		scroll = 0;
		rebuild();
	}

	public void addHeaderView(View v) {
		headers.add(v);
		rebuild();
	}

	public void addFooterView(View v) {
		footers.add(v);
		rebuild();
	}

	public boolean removeFooterView(View v) {
		boolean removed = footers.remove(v);
		if (removed)
			rebuild();
		return removed;
	}

	public int getHeaderViewsCount() {
		return headers.size();
	}

	public int getFooterViewsCount() {
		return footers.size();
	}

	/**
	 * Headers, items and footers, as ListView counts them.
	 */
	public int getCount() {
		return headers.size() + items.size() + footers.size();
	}

	public int getFirstVisiblePosition() {
		for (int i = 0; i < getChildCount(); i++)
			if (getChildAt(i).getBottom() > 0 || getChildAt(i).getTop() >= 0)
				return i;
		return 0;
	}

	public void setSelection(int position) {
		View v = position >= 0 && position < getChildCount() ? getChildAt(position) : null;
		scrollBy(v == null ? -scroll : v.getTop());
	}

	/**
	 * Children in position order: the headers, the adapter's views, the footers.
	 */
	private void rebuild() {
		removeAllViewsInLayout();
		items.clear();
		// ListView passes getView a recycled view where it can and binds only visible rows. This
		// stub always passes a null convertView and rebuilds every item on each data change.
		if (adapter != null)
			for (int i = 0; i < adapter.getCount(); i++)
				items.add(adapter.getView(i, null, this));
		List<View> all = new ArrayList<View>(headers);
		all.addAll(items);
		all.addAll(footers);
		for (View v : all) {
			if (v.getParent() != null && v.getParent() != this)
				continue;
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			addViewInLayout(v, -1, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int full = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int column = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			int h = v.getLayoutParams() != null && v.getLayoutParams().height >= 0
					? MeasureSpec.makeMeasureSpec(v.getLayoutParams().height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			v.measure(items.contains(v) ? column : full, h);
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? contentHeight : height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int y = -scroll;
		int[] col = new int[COLUMNS];
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (items.contains(v)) {
				int c = col[1] < col[0] ? 1 : 0;
				int left = c * width / COLUMNS;
				v.layout(left, y + col[c], left + v.getMeasuredWidth(), y + col[c] + v.getMeasuredHeight());
				col[c] += v.getMeasuredHeight();
			} else {
				y += Math.max(col[0], col[1]);
				col[0] = col[1] = 0;
				v.layout(0, y, width, y + v.getMeasuredHeight());
				y += v.getMeasuredHeight();
			}
		}
		y += Math.max(col[0], col[1]);
		contentHeight = y + scroll;
	}

	private void scrollBy(int dy) {
		int max = Math.max(0, contentHeight - getHeight());
		int next = Math.max(0, Math.min(scroll + dy, max));
		if (next == scroll)
			return;
		scroll = next;
		requestLayout();
		onLayout(false, getLeft(), getTop(), getRight(), getBottom());
		invalidate();
		if (onScrollListener != null) {
			int first = getFirstVisiblePosition();
			int last = first;
			while (last < getChildCount() && getChildAt(last).getTop() < getHeight())
				last++;
			onScrollListener.onScroll(this, first, last - first, getCount());
		}
	}

	private void scrollState(int state) {
		if (onScrollListener != null)
			onScrollListener.onScrollStateChanged(this, state);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = lastY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
			dragging = true;
			lastY = ev.getY();
			scrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
				scrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			}
			if (dragging)
				scrollBy((int) (lastY - ev.getY()));
			lastY = ev.getY();
			return true;
		// ListView flings on release at the finger's speed. Here the scroll stops where the finger
		// left it, and the state goes straight back to idle.
		case MotionEvent.ACTION_UP:
			if (!dragging)
				clickAt((int) ev.getX(), (int) ev.getY());
			// falls through
		case MotionEvent.ACTION_CANCEL:
			if (dragging)
				scrollState(OnScrollListener.SCROLL_STATE_IDLE);
			dragging = false;
			return true;
		}
		return true;
	}

	private void clickAt(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (x >= v.getLeft() && x < v.getRight() && y >= v.getTop() && y < v.getBottom()) {
				int item = i - headers.size();
				long id = item >= 0 && item < items.size() ? adapter.getItemId(item) : -1;
				performItemClick(v, i, id);
				return;
			}
		}
	}
}

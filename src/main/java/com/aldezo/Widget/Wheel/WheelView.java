/*
 * Vertical wheel picker drawn by hand: its rows live in an off-screen LinearLayout built from the
 * adapter on measure or draw, and are painted shifted by scrollingOffset under a highlight on the
 * centre row. Drags call doScroll directly, while flings, animated selection and snapping drive
 * the Scroller through the animator runnable, which feeds doScroll every 16 ms. doScroll folds
 * whole rows of offset into currentItem and tells the listeners, and justify snaps the rest to a
 * row.
 */
package com.aldezo.Widget.Wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.aldezo.R;
import com.aldezo.Widget.Wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Non-cyclic wheel picker: shows VISIBLE_ITEMS rows of its WheelViewAdapter around the current item,
 * scrolls by drag and fling, snaps to a row and tells its change listeners. A tap on a row selects it.
 */
public class WheelView extends View
{
	private static final int VISIBLE_ITEMS = 5;
	private static final int SCROLL_DURATION = 400;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	// Pixels the rows are moved down from the rest position of currentItem
	private int scrollingOffset = 0;
	/**
	 * Row height in pixels; zero until buildItems first measures a row, and while zero, scrolls
	 * and taps do nothing.
	 */
	private int itemHeight = 0;

	// Rows currentItem - VISIBLE_ITEMS/2 - 1 .. currentItem + VISIBLE_ITEMS/2 + 1 (one spare each side)
	private LinearLayout itemsLayout;
	private int firstItem;
	/**
	 * Pools filled by recycleItems and offered back as convertView by buildItems, split by whether
	 * the row showed an item.
	 */
	private List<View> recycledItems = new LinkedList<View>();
	private List<View> recycledEmpty = new LinkedList<View>();

	private GestureDetector detector;
	private Scroller scroller;
	/**
	 * Reset to 0 before each fling or startScroll, since both start at 0, so the animator applies
	 * only each frame's change.
	 */
	private int lastScrollY;

	private Drawable centerDrawable;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Keeps the selection if still in range, else moves it to the last row; with no rows
			// setCurrentItem returns early and leaves it.
			setCurrentItem(Math.min(currentItem, Math.max(getItemsCount() - 1, 0)), false);
			invalidateItems();
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops a running fling or snap, and dropping the posted frame keeps it
				// from moving the rows further.
				scroller.forceFinished(true);
				removeCallbacks(animator);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				int max = getItemsCount() * Math.max(itemHeight, 1);
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
				postDelayed(animator, 16);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (itemHeight > 0) {
					// Row of the tap counted from the centre row: with height 200 and itemHeight
					// 40 the centre starts at 80, so y 150 gives floor(1.75) = 1 and y 50 gives
					// floor(-0.75) = -1.
					int rows = (int) Math.floor((e.getY() - (getHeight() - itemHeight) / 2f) / itemHeight);
					int index = currentItem + rows;
					if (index >= 0 && index < getItemsCount())
						setCurrentItem(index, true);
				}
				return true;
			}
		});
		// With long press on, holding still before a drag would start a long press, after which
		// the detector reports no scrolls.
		detector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		setBackgroundResource(R.drawable.wheel_bg);
		centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
	}

	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0)
				doScroll(delta);
			// At either end the scroller can't go on, so it is stopped at the edge
			if (Math.abs(y - scroller.getFinalY()) < 1)
				scroller.forceFinished(true);
			// While the scroller runs another frame follows; when it ends, a partial row is
			// snapped by justify, which starts a new scroll.
			if (more && !scroller.isFinished())
				postDelayed(this, 16);
			else if (scrollingOffset != 0 && itemHeight > 0)
				justify();
			else
				invalidate();
		}
	};

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null)
			viewAdapter.unregisterDataSetObserver(dataObserver);
		viewAdapter = adapter;
		if (viewAdapter != null)
			viewAdapter.registerDataSetObserver(dataObserver);
		// The current item is kept: callers read it after swapping adapters
		recycledItems.clear();
		// Both pools are emptied so rows made by the old adapter are never given to the new one.
		recycledEmpty.clear();
		itemsLayout = null;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Selects the row at index, clamped into the adapter's range; nothing happens without rows.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0)
			return;
		index = Math.max(0, Math.min(index, count - 1));
		if (index == currentItem && scrollingOffset == 0)
			return;
		// Animation needs a known row height and a current item still in the list; otherwise the
		// selection jumps.
		if (animated && itemHeight > 0 && currentItem < count) {
			scroller.forceFinished(true);
			lastScrollY = 0;
			// From item 2 to 4 with itemHeight 40 and no offset this is -80, moving the rows up
			// two rows; a leftover offset is taken out first.
			scroller.startScroll(0, 0, 0, (currentItem - index) * itemHeight - scrollingOffset, SCROLL_DURATION);
			postDelayed(animator, 16);
		} else {
			scrollingOffset = 0;
			changeCurrent(index);
			invalidateItems();
		}
	}

	private void changeCurrent(int index) {
		int old = currentItem;
		if (old == index)
			return;
		currentItem = index;
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners))
			l.onChanged(this, old, index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * Moves the rows by delta pixels (down is positive); whole rows passed change the current item,
	 * which stops at the first and last row.
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0 || itemHeight == 0)
			return;
		scrollingOffset += delta;
		// Division truncates toward zero: with itemHeight 40, from item 3 an offset of 90 is 2
		// rows, leaving item 1 with 10 pixels over.
		int rows = scrollingOffset / itemHeight;
		int pos = currentItem - rows;
		if (pos < 0) {
			// From item 1 an offset of 90 can take only one row, leaving 50, which the clamp below
			// cuts to 20.
			rows = currentItem;
			pos = 0;
		} else if (pos >= count) {
			rows = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset - rows * itemHeight;
		// Past an end only half a row of slack is left
		if (pos == 0 && offset > 0 || pos == count - 1 && offset < 0)
			offset = Math.max(-itemHeight / 2, Math.min(offset, itemHeight / 2));
		scrollingOffset = offset;
		if (pos != currentItem) {
			changeCurrent(pos);
			invalidateItems();
		}
		invalidate();
	}

	/**
	 * Scrolls back to the nearest whole row.
	 */
	private void justify() {
		int offset = scrollingOffset;
		if (Math.abs(offset) > itemHeight / 2) {
			// Past half a row the snap goes on to the neighbour if one exists: offset 25 with
			// itemHeight 40 becomes -15, the scroll of 15 reaches 40, and doScroll selects the row
			// before.
			int target = currentItem - (offset > 0 ? 1 : -1);
			if (target >= 0 && target < getItemsCount())
				offset = offset > 0 ? offset - itemHeight : offset + itemHeight;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, -offset, SCROLL_DURATION);
		postDelayed(animator, 16);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0)
			return true;
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		boolean handled = detector.onTouchEvent(event);
		int action = event.getAction();
		// A release with no fling running snaps a partial row; after a fling the animator snaps
		// instead.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			if (scrollingOffset != 0)
				justify();
			else
				invalidate();
		}
		return handled || true;
	}

	private void invalidateItems() {
		recycleItems();
		itemsLayout = null;
		invalidate();
	}

	/**
	 * Builds the shown rows from the adapter, handing back the old row views as convertView.
	 */
	private void buildItems(int widthSpec) {
		if (itemsLayout != null)
			return;
		itemsLayout = new LinearLayout(getContext());
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		// Three rows on each side of the current one, seven in all.
		int half = VISIBLE_ITEMS / 2 + 1;
		firstItem = currentItem - half;
		int count = getItemsCount();
		for (int i = firstItem; i <= currentItem + half; i++) {
			View v;
			if (i >= 0 && i < count) {
				v = viewAdapter.getItem(i, recycledItems.isEmpty() ? null : recycledItems.remove(0), itemsLayout);
				v.setTag(R.id.prov, Boolean.TRUE);
			} else {
				v = viewAdapter.getEmptyItem(recycledEmpty.isEmpty() ? null : recycledEmpty.remove(0), itemsLayout);
				// A null empty view is replaced by a blank View, so every index keeps a row.
				if (v == null)
					v = new View(getContext());
			}
			itemsLayout.addView(v);
		}
		itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = MeasureSpec.getSize(widthSpec);
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			View v = itemsLayout.getChildAt(i);
			// The height comes from the current row, or from the first rows while it is still
			// zero, and never shrinks.
			if (i + firstItem == currentItem || itemHeight == 0)
				itemHeight = Math.max(itemHeight, v.getMeasuredHeight());
		}
		// Rows without an item take the item height too, so that the items keep their places
		for (int i = 0; i < itemsLayout.getChildCount(); i++)
			if (itemsLayout.getChildAt(i).getTag(R.id.prov) == null)
				itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
		// Measured and placed again so the empty rows take their new height.
		itemsLayout.forceLayout();
		itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
	}

	private void recycleItems() {
		if (itemsLayout == null)
			return;
		for (int i = itemsLayout.getChildCount() - 1; i >= 0; i--) {
			View v = itemsLayout.getChildAt(i);
			itemsLayout.removeViewAt(i);
			if (v.getTag(R.id.prov) != null)
				recycledItems.add(v);
			else
				recycledEmpty.add(v);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
			width = (int) (100 * getResources().getDisplayMetrics().density);
		invalidateItems();
		if (viewAdapter != null)
			buildItems(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
		// Default height fits VISIBLE_ITEMS rows; an exact height from the parent wins.
		int height = itemHeight * VISIBLE_ITEMS;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
			height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || getItemsCount() == 0)
			return;
		buildItems(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
		int centerTop = (getHeight() - itemHeight) / 2;
		canvas.save();
		// With height 200, itemHeight 40 and currentItem - firstItem = 3, the shift is 80 - 120 =
		// -40, so row 3 lands at 80, then moves by the offset.
		canvas.translate(0, centerTop - (currentItem - firstItem) * itemHeight + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + itemHeight);
		centerDrawable.draw(canvas);
	}
}

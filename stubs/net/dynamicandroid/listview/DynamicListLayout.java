/*
 * Stand-in for net.dynamicandroid.listview.DynamicListLayout (the DynamicListView library is not
 * served by any registry): a frame around a list that lets the list be pulled past its top or
 * bottom, reports crossing the threshold and the release to its Listener, and springs back on
 * close().
 */
package net.dynamicandroid.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import net.dynamicandroid.listview.interfaces.DynamicListLayoutChild;
import net.dynamicandroid.listview.interfaces.Listener;

public class DynamicListLayout extends FrameLayout {

	public enum ScrollDirection {
		UP, DOWN
	}

	public enum PullingMode {
		TOP, BOTTOM
	}

	public enum PullingStatus {
		ON, OFF
	}

	private Listener listener;
	private View topBackgroundView;
	private int topBackgroundMax;
	private final int touchSlop;
	private final int threshold;
	private float downY, lastY;
	private PullingMode mode;
	private PullingStatus status = PullingStatus.OFF;
	private ScrollDirection direction;
	private boolean bottomDisabled;
	private float offset;

	public DynamicListLayout(Context context) {
		this(context, null);
	}

	public DynamicListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * The view behind the list that follows a top pull by at most maxOffset pixels.
	 */
	public void setTopBackgroundView(View view, int maxOffset) {
		topBackgroundView = view;
		topBackgroundMax = maxOffset;
	}

	/**
	 * The list: the last child, the views before it lie behind.
	 */
	private View list() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	private DynamicListLayoutChild child() {
		View v = list();
		return v instanceof DynamicListLayoutChild ? (DynamicListLayoutChild) v : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View list = list();
		if (list == null)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			return mode != null;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && !list.canScrollVertically(-1))
				mode = PullingMode.TOP;
			else if (dy < -touchSlop && !bottomDisabled && !list.canScrollVertically(1))
				mode = PullingMode.BOTTOM;
			lastY = ev.getY();
			return mode != null;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mode == null)
			return ev.getAction() == MotionEvent.ACTION_DOWN;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			ScrollDirection d = dy > 0 ? ScrollDirection.DOWN : ScrollDirection.UP;
			if (dy != 0 && d != direction) {
				direction = d;
				if (listener != null)
					listener.onScrollDirectionChanged(this, child(), d);
			}
			offset += dy / 2;
			// A pull never crosses back over the rest position
			offset = mode == PullingMode.TOP ? Math.max(offset, 0) : Math.min(offset, 0);
			setOffset(offset);
			PullingStatus s = Math.abs(offset) >= threshold ? PullingStatus.ON : PullingStatus.OFF;
			if (s != status) {
				status = s;
				if (listener != null)
					listener.onPullingStatusChanged(this, child(), status, mode);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null)
				listener.onRelease(this, child(), mode, status);
			return true;
		}
		return true;
	}

	private void setOffset(float value) {
		View list = list();
		if (list != null)
			list.setTranslationY(value);
		if (topBackgroundView != null)
			topBackgroundView.setTranslationY(Math.min(Math.max(value, 0), topBackgroundMax));
	}

	/**
	 * Springs the list back and ends the pull.
	 */
	public void close() {
		PullingMode closed = mode;
		offset = 0;
		setOffset(0);
		mode = null;
		status = PullingStatus.OFF;
		direction = null;
		if (listener != null && closed != null)
			listener.onCloesed(this, child(), closed, true);
	}

	/**
	 * close(), and with noMore no bottom pull is taken any more.
	 */
	public void close(boolean noMore) {
		bottomDisabled = noMore;
		close();
	}
}

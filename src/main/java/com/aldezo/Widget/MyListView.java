/*
 * A ListView that reports item clicks and long clicks with positions counted after its header
 * views, and that leaves mostly horizontal drags to its children. The constructors install private
 * wrapper listeners on the base class. The overridden setters only store the caller's listeners,
 * which the wrappers then call.
 */
package com.aldezo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class MyListView extends ListView implements PullDownListBase.PullList
{

	GestureDetector detector;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	public MyListView(Context context) {
		super(context);
		super.setOnItemClickListener(new PTROnItemClickListener());
		super.setOnItemLongClickListener(new PTROnItemLongClickListener());

	}

	public MyListView(Context context, AttributeSet att) {
		super(context, att);
		super.setOnItemClickListener(new PTROnItemClickListener());
		super.setOnItemLongClickListener(new PTROnItemLongClickListener());
	}

	/**
	 * Storing the listener rather than passing it to super keeps the wrapper installed, so
	 * positions stay adjusted for headers.
	 */
	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}


	private float xDistance, yDistance, xLast, yLast;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Distances are totals since the last ACTION_DOWN, summing the absolute steps on each
			// axis.
			xDistance = yDistance = 0;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();

			// Example: moves of (10,2) then (8,3) total 18 across and 5 down, so the list stops
			// intercepting.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;

			// Let horizontal swipes pass through to the children
			if (xDistance > yDistance) {
				return false;
			}
		}

		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * 
	 * @ClassName: PTROnItemClickListener 
	 * @Description: 点击单个条目监听
	 *
	 */
	private class PTROnItemClickListener implements OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			if (onItemClickListener != null)
			{
				// With one header, a tap on adapter position 3 arrives as 2, and a tap on the
				// header itself arrives as -1.
				onItemClickListener.onItemClick(parent, view, position - MyListView.this.getHeaderViewsCount(), id);
			}
		}

	}
	
	/**
	 * 
	 * @ClassName: PTROnItemLongClickListener 
	 * @Description: 长按单个条目监听 
	 *
	 */
	private class PTROnItemLongClickListener implements OnItemLongClickListener 
	{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// With no listener set, this returns false so the long press is not consumed.
			return onItemLongClickListener != null ?onItemLongClickListener.onItemLongClick(parent, view, position - MyListView.this.getHeaderViewsCount(), id): false;
		}	
		
	}
}

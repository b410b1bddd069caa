/*
 * Stand-in for AndBase's com.ab.view.pullview.AbMultiColumnAdapterView (AndBase is not served by
 * any registry): an adapter-backed ViewGroup with item click and long-click listeners.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public abstract class AbMultiColumnAdapterView<T extends Adapter> extends ViewGroup {

	public interface OnItemClickListener {
		void onItemClick(AbMultiColumnAdapterView<?> parent, View view, int position, long id);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(AbMultiColumnAdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	public AbMultiColumnAdapterView(Context context) {
		super(context);
	}

	public AbMultiColumnAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public final OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	public final OnItemLongClickListener getOnItemLongClickListener() {
		return onItemLongClickListener;
	}

	/**
	 * Calls the item click listener for the row at position; false when there is none.
	 */
	public boolean performItemClick(View view, int position, long id) {
		if (onItemClickListener == null)
			return false;
		onItemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}

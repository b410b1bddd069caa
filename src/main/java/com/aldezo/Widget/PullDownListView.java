/*
 * PullDownListBase subclass that supplies its list through createList, a new MyListView on each
 * call; both constructors only pass their arguments to the base.
 */
package com.aldezo.Widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新: the pull-down frame around a MyListView, whose item clicks count rows without the
 * headers.
 */
public class PullDownListView extends PullDownListBase<MyListView> {

	public PullDownListView(Context context) {
		super(context);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyListView createList(Context context) {
		return new MyListView(context);
	}
}

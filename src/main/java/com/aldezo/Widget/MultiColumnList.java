package com.aldezo.Widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ab.view.pullview.AbMultiColumnListView;

/**
 * The two-column list of works inside PullDownMulitListView.
 */
public class MultiColumnList extends AbMultiColumnListView implements PullDownListBase.PullList {

	public MultiColumnList(Context context) {
		super(context);
	}

	public MultiColumnList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Stand-in for AndBase's com.ab.view.listener.AbOnListViewListener (AndBase is not served by any
 * registry): the refresh/load-more callback pair that PreciseMainFragment implements.
 */
package com.ab.view.listener;

public interface AbOnListViewListener {
	void onRefresh();

	void onLoadMore();
}

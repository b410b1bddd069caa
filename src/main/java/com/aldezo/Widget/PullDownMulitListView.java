/*
 * Wraps a two-column MultiColumnList in the inherited pull-down frame and loads the next page
 * either when scrolling stops near the end or when the footer is tapped. The scroll listener
 * records in the inherited isEnd flag whether the last rows are on screen. It calls onLoadMore
 * once scrolling goes idle there while hasMore holds. setAutoLoadMore switches between this scroll
 * path and a click listener on foot, clearing the other.
 */
package com.aldezo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;

/**
 * 下拉刷新: the pull-down frame around a two-column MultiColumnList, with optional auto load-more.
 */
public class PullDownMulitListView extends PullDownListBase<MultiColumnList> {

	public PullDownMulitListView(Context context) {
		super(context);
	}

	public PullDownMulitListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MultiColumnList createList(Context context) {
		return new MultiColumnList(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mListView.setOnScrollListener(new AbMultiColumnBaseAbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbMultiColumnBaseAbsListView view, int scrollState) {
				// 判断手指已经离开屏幕 (0 = 停止滚动)
				if (isEnd && scrollState == SCROLL_STATE_IDLE && hasMore
						&& isAutoLoadMore) {
					onLoadMore();
				}
			}

			@Override
			public void onScroll(AbMultiColumnBaseAbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With auto load off, isEnd is left unchanged, and the idle check above also
				// requires isAutoLoadMore.
				if (!isAutoLoadMore) {
					return;
				}
				// Within one item of the end counts as the end: first 10, visible 5, total 16
				// gives 15 >= 15, true; total 17 gives false.
				if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
					isEnd = true;
				} else {
					isEnd = false;
				}
			}
		});
	}

	/**
	 * 设置是否自动加载下一页，默认是否，
	 * 
	 * @param isAutoLoadMore true 滚动到下面自动加载 ， false 点击“查看更多”按钮加载
	 */
	public void setAutoLoadMore(boolean isAutoLoadMore) {
		this.isAutoLoadMore = isAutoLoadMore;

		if (!this.isAutoLoadMore) {
			foot.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					onLoadMore();
				}
			});
			// Without a scroll listener isEnd stops changing, so a footer tap is the only load
			// trigger.
			mListView.setOnScrollListener(null);
		} else {
			mListView.setOnScrollListener(new AbMultiColumnBaseAbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbMultiColumnBaseAbsListView view, int scrollState) {
					// 判断手指已经离开屏幕 (0 = 停止滚动)
					if (isEnd && scrollState == SCROLL_STATE_IDLE && hasMore) {
						onLoadMore();
					}
				}

				@Override
				public void onScroll(AbMultiColumnBaseAbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
						isEnd = true;
					} else {
						isEnd = false;
					}
				}
			});
			// Clearing the footer click leaves scrolling as the only load trigger.
			foot.setOnClickListener(null);
		}

	}
}

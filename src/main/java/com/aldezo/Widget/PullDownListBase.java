package com.aldezo.Widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.aldezo.R;
import com.aldezo.Utility.BoboUtility;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新: the pull-down frame shared by PullDownListView and PullDownMulitListView, around the list L.
 */
public abstract class PullDownListBase<L extends ViewGroup & PullDownListBase.PullList> extends FrameLayout
		implements GestureDetector.OnGestureListener, Animation.AnimationListener {
	/**
	 * What the pull-down frame uses of the list it holds: ListView's header, footer and position calls.
	 */
	public static interface PullList {
		Object getOnItemLongClickListener();

		void addHeaderView(View v);

		void addFooterView(View v);

		boolean removeFooterView(View v);

		int getFooterViewsCount();

		ListAdapter getAdapter();

		void setSelection(int position);

		int getCount();

		int getFirstVisiblePosition();
	}

	/**
	 * The list used when the XML gives no child list.
	 */
	protected abstract L createList(Context context);

	/**
	 * Delay added after the platform long-press timeout before the long-press check starts, and
	 * again before its second stage runs.
	 */
	private static final int REFRESHDELAY = 100;

	private static final int CLOSEDELAY = 100;

	private boolean mLongPressing;

	private MotionEvent downEvent;

	/**
	 * First stage of the long-press check, posted from ACTION_DOWN. It only goes on to the second
	 * stage when the list has an item long-click listener.
	 */
	private class CheckForLongPress implements Runnable {
		@Override
		public void run() {
			if (mListView.getOnItemLongClickListener() != null) {
				postDelayed(mPendingCheckForLongPress2, REFRESHDELAY);
			}
		}
	}

	/**
	 * Marks a long press and sends a synthetic ACTION_CANCEL to the children. After that,
	 * dispatchTouchEvent drops everything until the next ACTION_DOWN.
	 */
	private class CheckForLongPress2 implements Runnable {
		@Override
		public void run() {
			mLongPressing = true;
			MotionEvent e = MotionEvent.obtain(downEvent.getDownTime(),
					downEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(),
					MotionEvent.ACTION_CANCEL, downEvent.getX(), downEvent.getY(),
					downEvent.getMetaState());
			// Goes through super so that this class's own dispatchTouchEvent, which now drops
			// events while mLongPressing is set, does not swallow the cancel.
			PullDownListBase.super.dispatchTouchEvent(e);
		}
	}

	private CheckForLongPress mPendingCheckForLongPress = new CheckForLongPress();
	private CheckForLongPress2 mPendingCheckForLongPress2 = new CheckForLongPress2();

	public static final int SCROLL_TO_CLOSE = 2;
	public static final int SCROLL_TO_REFRESH = 3;

	/**
	 * 刷新中
	 */
	public static final int STATE_REFRESH = 1;
	public static final double SCALE = 0.9;
	public static int MAX_LENGHT = 0;
	String TAG = "PullDownListView";

	private OnRefreshListener mRefreshListioner;

	/**
	 * 加载更多，自动加载
	 */
	boolean isAutoLoadMore = false;

	boolean hasMore = true;

	/**
	 * isEnd 最后一个view是否拉到底了
	 */
	boolean isEnd = true;

	private boolean listviewDoScroll = false;

	private boolean isFirstLoading = false;

	public L mListView;

	private boolean mPendingRemoved = false;

	private GestureDetector mDetector;

	private TextView pullDownTitle;
	private TextView updateDate;
	private FrameLayout mUpdateContent;

	private LinearLayout mFirstChild;

	private int mState;

	int setRefreshCount = 0;

	private FlingRunnable mFlinger;

	/***
	 * 上一次更新时的位置
	 */
	private int mLastTop;

	private Animation mAnimationUp;
	private Animation mAnimationDown;

	/**
	 * 当前的位置
	 */
	private int mPading;

	/**
	 * 目标位置
	 */
	private int mDestPading;

	private float lastY;

	private String pulldowntorefresh;

	private String releasetorefresh;

	private String loading;

	private View emptyHeaderView;

	private ProgressBar mProgressBar;

	private ImageView mArrow;

	private ProgressBar mProgressBar2;

	boolean canPullDownInternal = true;

	/**
	 * 刷新按钮
	 */
	private ImageButton RefButton;

	/**
	 * 刷新进度条
	 */
	private ProgressBar RefPrgBar;

	public void SetRefreshButton(ImageButton RefBtn) {
		RefButton = RefBtn;
	}

	public void SetRefreshProgress(ProgressBar RefPrg) {
		RefPrgBar = RefPrg;
	}

	private void addRefreshBar() {
		Context context = getContext();
		mAnimationUp = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
		mAnimationUp.setAnimationListener(this);
		mAnimationDown = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
		mAnimationDown.setAnimationListener(this);

		LayoutInflater mInflater = LayoutInflater.from(context);

		View view = mInflater.inflate(R.layout.refresh_bar, null);
		addView(view);

		mFirstChild = (LinearLayout) view;
		// Child 0 is the refresh bar because it is added here, in the constructor, before any
		// inflated children.
		mUpdateContent = ((FrameLayout) getChildAt(0).findViewById(R.id.iv_content));
		mArrow = new ImageView(context);
		FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		mArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mArrow.setLayoutParams(arrowParams);

		mArrow.setImageResource(R.drawable.arrow_down);
		mUpdateContent.addView(mArrow);

		FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		progressParams.gravity = Gravity.CENTER;

		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmallInverse);
		mProgressBar.setIndeterminate(false);
		int pading = getResources().getDimensionPixelSize(R.dimen.updatebar_padding);
		mProgressBar.setPadding(pading, pading, pading, pading);

		mProgressBar.setLayoutParams(progressParams);
		mUpdateContent.addView(mProgressBar);
		// These ids are looked up from this view, so they must exist in refresh_bar.
		updateDate = (TextView) findViewById(R.id.tv_lastDate);
		pullDownTitle = (TextView) findViewById(R.id.tv_title);
	}

	public void setGone() {
		pullDownTitle.setVisibility(View.GONE);
		mUpdateContent.setVisibility(View.GONE);
		updateDate.setVisibility(View.GONE);
	}

	public PullDownListBase(Context context) {
		super(context);
		mDetector = new GestureDetector(context, this);
		mFlinger = new FlingRunnable();
		init();
		addRefreshBar();
	}

	/**
	 * 是否使用空的 header
	 */
	private boolean useempty = true;

	private TextView more;

	public TextView GetMoreView() {
		return more;
	}

	public void SetFooterEnable(boolean bEnable) {
		foot.setEnabled(bEnable);
	}

	public PullDownListBase(Context context, AttributeSet attrs) {
		super(context, attrs);

		useempty = attrs.getAttributeBooleanValue(null, "useempty", true);

		// Must exist before init(), which calls setIsLongpressEnabled on it.
		mDetector = new GestureDetector(this);
		mFlinger = new FlingRunnable();
		init();
		addRefreshBar();
	}

	LinearLayout foot;

	LinearLayout header;

	@Override
	protected void onFinishInflate() {

		Context context = getContext();
		super.onFinishInflate();
		// Index 1 is the first child declared in XML, since the refresh bar already sits at index
		// 0. That child must be a MultiColumnList.
		View listView = this.getChildAt(1);
		if (listView == null) {
			listView = createList(context);
			addView(listView);
		}
		mListView = (L) listView;

		LayoutInflater inflater = LayoutInflater.from(context);

		foot = (LinearLayout) inflater.inflate(R.layout.refresh_bar2, null);

		more = (TextView) foot.findViewById(R.id.btnGetmore);
		mProgressBar2 = (ProgressBar) foot.findViewById(R.id.refbar);
		mProgressBar2.setVisibility(View.GONE);

		if (useempty) {
			header = (LinearLayout) inflater.inflate(R.layout.empty_main, null);

			mListView.addHeaderView(header);
		}

		foot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAutoLoadMore) {
					onLoadMore();
				}
			}
		});

		BoboUtility.compatibilitySetOverScroll(mListView);
		mListView.setVerticalFadingEdgeEnabled(false);
	}

	public void setEmptyHeaderView(View headview) {
		this.emptyHeaderView = headview;
	}

	/**
	 * header is only created in onFinishInflate when useempty is true.
	 */
	public void addEmptyHeaderView() {
		header.removeAllViews();
		if (emptyHeaderView != null) {
			header.addView(emptyHeaderView);
		}
	}

	public void removeEmptyHeaderView() {
		if (emptyHeaderView != null) {
			header.removeView(emptyHeaderView);
		}
	}

	private void init() {
		// Static field, so every instance overwrites it with the same dimension.
		MAX_LENGHT = getResources().getDimensionPixelSize(R.dimen.updatebar_height);
		setDrawingCacheEnabled(false);
		setBackgroundDrawable(null);
		setClipChildren(false);
		mDetector.setIsLongpressEnabled(false); // 用于区分长按判断
		// The bar starts fully hidden above the list, with its top at -MAX_LENGHT.
		mPading = -MAX_LENGHT;
		mLastTop = -MAX_LENGHT;
		pulldowntorefresh = getContext().getText(R.string.drop_dowm).toString();
		releasetorefresh = getContext().getText(R.string.release_update).toString();
		loading = getContext().getText(R.string.loading).toString();

	}

	private boolean canPullDown = true;

	/***
	 * @param deltaY 位移量
	 * @param isFling 是否是抛
	 * @return boolean
	 */
	private boolean move(float deltaY, boolean isFling) {
		// Returns false when the movement was not taken, so the gesture is left to the list. A
		// positive deltaY moves the bar up.
		if (!canPullDown || !canPullDownInternal) {
			return false;
		}
		if (isFling) {
			// A fling never carries the bar past mDestPading.
			if (mFirstChild.getTop() - deltaY < mDestPading) {
				deltaY = mFirstChild.getTop() - mDestPading;
			}
			mFirstChild.offsetTopAndBottom((int) -deltaY); // refresh_bar
			mListView.offsetTopAndBottom((int) -deltaY);
			mPading = mFirstChild.getTop();
			// Fires the refresh once the bar lands at 0. onRefresh sets STATE_REFRESH, so later
			// fling steps do not fire it again.
			if (mDestPading == 0 && mFirstChild.getTop() == 0 && mState == SCROLL_TO_REFRESH) {
				onRefresh();
			}
			invalidate();
			updateView();
		} else {
			boolean result = true;
			// Equivalent to STATE_REFRESH with deltaY <= 0. While refreshing, a downward pull only
			// moves the bar until its top reaches 0. Pushes upward fall to the else branch.
			if (mState == STATE_REFRESH && (mState != STATE_REFRESH || (!(deltaY > 0)))) {
				if (mState == STATE_REFRESH && deltaY < 0) {
					if (mFirstChild.getTop() <= 0) {

						if (mFirstChild.getTop() - deltaY > 0) {
							// 如果往上滑动时，必须小于距离，不能大于距离
							deltaY = mFirstChild.getTop();
						}

						mFirstChild.offsetTopAndBottom((int) -deltaY);
						mListView.offsetTopAndBottom((int) -deltaY);
						mPading = mFirstChild.getTop();

					}
				}

			} else {
				mFirstChild.offsetTopAndBottom((int) -deltaY); // refresh_bar
				mListView.offsetTopAndBottom((int) -deltaY);
				mPading = mFirstChild.getTop();
			}

			// After pushing up past fully hidden, snap back to -MAX_LENGHT and report false so the
			// list scrolls instead. With MAX_LENGHT 60 and top -70: deltaY = 10, and the top
			// becomes -60.
			if ((deltaY > 0) && mFirstChild.getTop() <= -MAX_LENGHT) {
				// 必须等于，上边最大距离

				mPading = -MAX_LENGHT;

				deltaY = -MAX_LENGHT - mFirstChild.getTop();
				mFirstChild.offsetTopAndBottom((int) deltaY);
				mListView.offsetTopAndBottom((int) deltaY);
				mPading = mFirstChild.getTop();

				updateView();
				invalidate();

				result = false;

			} else {

				updateView();
				invalidate();

			}

			return result;
		}

		return true;
	}

	/**
	 * 程序控制刷新
	 */
	public void setRefreshing() {
		// A call made while a refresh is already running queues exactly one more run, whatever the
		// number of calls. onDataComplate starts it.
		if (mState != STATE_REFRESH) {
			setRefreshCount = 0;
			setRefreshingInternal();
		} else {
			setRefreshCount = 1;
		}
	}

	public void setRefreshingInternal() {
		if (mListView.getAdapter() != null && foot.getParent() != null) {
			mListView.removeFooterView(foot);
		}

		updateView();
		updateCommon();

		post(new Runnable() {
			@Override
			public void run() {
				mListView.setSelection(0);
				// Assumes the bar is hidden at -MAX_LENGHT. Offsetting by MAX_LENGHT puts its top
				// at 0, and the fling then clamps to 0 and fires onRefresh.
				mPading = -MAX_LENGHT;

				mFirstChild.offsetTopAndBottom(MAX_LENGHT);
				mListView.offsetTopAndBottom(MAX_LENGHT);
				scrollToUpdate(true);
			}
		});
	}

	private void updateView() {
		String loadding = "";

		if (mState != STATE_REFRESH) {
			if (mFirstChild.getTop() < 0) {
				mArrow.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);
				pullDownTitle.setText(pulldowntorefresh);
				if (lastUpdated != -1) {
					updateDate.setVisibility(View.VISIBLE);
					updateDate.setText(String.format(
							getContext().getString(R.string.last_updated),
							lastUpdatedDateFormat.format(new Date(lastUpdated))));
				}
				// The arrow flips only when the top crosses 0, not on every move.
				if (mLastTop >= 0 && mState != SCROLL_TO_CLOSE)
					mArrow.startAnimation(mAnimationUp);
			} else {
				if (mFirstChild.getTop() > 0) {
					pullDownTitle.setText(releasetorefresh + loadding);
					mProgressBar.setVisibility(View.INVISIBLE);
					mArrow.setVisibility(View.VISIBLE);
					if (mLastTop <= 0)
						mArrow.startAnimation(mAnimationDown);
				}
			}
		}
		mLastTop = mFirstChild.getTop();
	}

	private boolean release() {
		boolean isCloseScroll = false;

		if (listviewDoScroll) {
			listviewDoScroll = false;
			isCloseScroll = true;
		} else {

			// Released below the fully shown position: go refresh. Otherwise close.
			if (mFirstChild.getTop() > 0) {
				scrollToUpdate(false);
			} else {
				scrollToClose();
			}
			invalidate();
		}
		return isCloseScroll;
	}

	/**
	 * 滚回原位
	 */
	private void scrollToClose() {
		mDestPading = -MAX_LENGHT;
		mFlinger.startUsingDistance(MAX_LENGHT, CLOSEDELAY);
	}

	public void scrollToUpdate(boolean isScrollToMax) {
		mState = SCROLL_TO_REFRESH;
		mDestPading = 0; // 定义了目标位置，

		// The bar is already at 0 here. The 50 px are clamped away on the first step, which
		// triggers onRefresh.
		if (isScrollToMax)
			mFlinger.startUsingDistance(50, REFRESHDELAY);
		else
			mFlinger.startUsingDistance(mFirstChild.getTop(), REFRESHDELAY);
	}

	private void onRefresh() {
		if (RefButton != null)
			RefButton.setVisibility(View.INVISIBLE);
		if (RefPrgBar != null) {
			RefPrgBar.setVisibility(View.VISIBLE);
		}

		if (mListView.getAdapter() != null) {
			mListView.removeFooterView(foot);
		}
		mState = STATE_REFRESH;
		pullDownTitle.setText(loading);
		mProgressBar.setVisibility(View.VISIBLE);
		mArrow.setVisibility(View.INVISIBLE);

		if (mRefreshListioner != null) {
			mRefreshListioner.onRefresh();

		}
	}

	public void setCanPullDown(boolean canPullDown) {
		this.canPullDown = canPullDown;
		if (canPullDown) {
			if (mFirstChild.getParent() == null) {
				addView(mFirstChild);
			}

			if (header.getParent() == null) {
				mListView.addView(header);
			}

		} else {
			if (mFirstChild.getParent() != null) {
				removeView(mFirstChild);
			}

			if (header.getParent() != null) {
				mListView.removeView(header);
			}
		}
	}

	// 刷新时间表示
	private SimpleDateFormat lastUpdatedDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private long lastUpdated = -1;

	private void updateCommon() {
	}

	public void onLoadMore() {
		if (RefButton != null)
			RefButton.setVisibility(View.INVISIBLE);
		if (RefPrgBar != null) {
			RefPrgBar.setVisibility(View.VISIBLE);
		}
		// Disables pull-down and the footer until onDataComplate.
		canPullDownInternal = false;
		foot.setEnabled(false);
		mState = STATE_REFRESH;
		mProgressBar2.setVisibility(View.VISIBLE);
		more.setText(R.string.loading);

		if (mRefreshListioner != null) {
			mRefreshListioner.onLoadMore();
		}
	}

	/**
	 * 任务执行结束
	 * 
	 * @param bTail
	 */
	public void onDataComplate(boolean bTail) {
		if (RefButton != null)
			RefButton.setVisibility(View.VISIBLE);
		if (RefPrgBar != null) {
			RefPrgBar.setVisibility(View.GONE);
		}
		canPullDownInternal = true;
		lastUpdated = System.currentTimeMillis();
		// FlingRunnable resets this to -1 once the close scroll ends.
		mState = SCROLL_TO_CLOSE;
		mArrow.setImageResource(R.drawable.arrow_down);
		mProgressBar2.setVisibility(View.GONE);
		updateCommon();
		scrollToClose();
		foot.setEnabled(true);
		more.setText(R.string.seen_more);

		// A true bTail means no further page, so the footer is removed. getFooterViewsCount counts
		// every footer, not only foot.
		if (!bTail) {
			if (mListView.getFooterViewsCount() <= 0) {
				mListView.addFooterView(foot);
			}
		} else {
			if (mListView.getFooterViewsCount() > 0) {
				mListView.removeFooterView(foot);
			}
		}
		if (setRefreshCount > 0) {
			setRefreshCount--;
			setRefreshingInternal();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float y = event.getY();
		int action = event.getAction();

		// 长按已触发，忽略后续事件直到下一次按下
		if (mLongPressing)
			if (action != MotionEvent.ACTION_DOWN)
				return false;

		// The ACTION_DOWN branch below resets this to false.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			mLongPressing = true;

		boolean isGure = mDetector.onTouchEvent(event);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downEvent = event;
			mLongPressing = false;
			postDelayed(mPendingCheckForLongPress,
					 ViewConfiguration.getLongPressTimeout()+REFRESHDELAY);
			mPendingRemoved = false;
			super.dispatchTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			// The up event counts as a click only when it lies inside the list's vertical bounds.
			boolean clicked = mListView.getTop() <= event.getY()
					&& event.getY() <= mListView.getBottom();
			// The children get the up event only for a tap with the bar hidden, or while
			// refreshing. Otherwise the bar snaps open or closed.
			if ((!isGure && mFirstChild.getTop() == -MAX_LENGHT && clicked)
					|| (mState == STATE_REFRESH)) {
				super.dispatchTouchEvent(event);
			} else {
				release();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = lastY - y;
			lastY = y;

			// Only the first move of a gesture cancels the first long-press stage. A second stage
			// already posted still runs.
			if (!mPendingRemoved) {
				removeCallbacks(mPendingCheckForLongPress);
				mPendingRemoved = true;
			}

			// While the bar is hidden and the detector did not take the move, the list scrolls by
			// itself. Exceptions from the children are swallowed and the event is reported as
			// handled.
			if (!isGure && mFirstChild.getTop() == -MAX_LENGHT) {
				try {
					return super.dispatchTouchEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
					return true;
				}
			}

			if (isGure
					&& (mListView.getTop() > 0 && deltaY < 0)) {
				// While the bar is pulled down, the children are told to
				// cancel so they drop any pressed state.
				event.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			release();
			super.dispatchTouchEvent(event);
			break;
		}
		return true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Sets the resting arrow image after the rotation. At exactly 0, the image follows the
		// direction of travel.
		int top = mFirstChild.getTop();
		if (top < 0) {
			mArrow.setImageResource(R.drawable.arrow_down);
		} else if (top > 0) {
			mArrow.setImageResource(R.drawable.arrow_up);
		} else if (top < mLastTop) {
			mArrow.setImageResource(R.drawable.arrow_down);
		} else {
			mArrow.setImageResource(R.drawable.arrow_up);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b) {
		// Every layout places the children from mPading, so each offset has to keep mPading in
		// sync. With MAX_LENGHT 60 and mPading -60, the bar spans -60..0 and the list starts at 0.
		int top = mPading; // 当前刷新位置
		int width = getMeasuredWidth();
		mFirstChild.layout(0, top, width, top + MAX_LENGHT);
		int bottom = getMeasuredHeight() + mPading + MAX_LENGHT;
		mListView.layout(0, top + MAX_LENGHT, width, bottom);
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	Rect r = new Rect();

	@Override
	public boolean onScroll(MotionEvent curdown, MotionEvent cur, float deltaX, float deltaY) {
		float xDistance = 0f, yDistance = 0f;
		float xLast = curdown.getX();
		float yLast = curdown.getY();
		float curX = cur.getX();
		float curY = cur.getY();
		xDistance += Math.abs(curX - xLast);
		// Measured from the down point, so a gesture that is mostly horizontal is never taken.
		yDistance += Math.abs(curY - yLast);
		// 判断x方向或y方向的距离大小
		if (xDistance > yDistance) {
			return false;
		}
		// A downward pull (negative) is divided by 3 again below. A 30 px pull becomes -27, then
		// -9 px of bar movement.
		deltaY = (float) (deltaY * SCALE); // 每次滑动距离

		boolean handle = true;

		boolean canmove = false;

		// Pulling down is allowed only when the list is empty or scrolled to its very top. Once
		// the bar shows, moves in both directions go to it.
		if (mListView.getCount() == 0) {
			canmove = true;
		} else {

			View firstView = mListView.getChildAt(0);

			if (mListView.getFirstVisiblePosition() == 0 && firstView != null
					&& firstView.getTop() == 0) {
				canmove = true;
			}

		}

		if ((deltaY < 0 && canmove) || getChildAt(0).getTop() > -MAX_LENGHT) {
			handle = move(deltaY < 0 ? deltaY / 3 : deltaY, false);
		} else {
			handle = false;
		}
		return handle;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// 刷新监听
	public static interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	public void setRefreshListioner(OnRefreshListener refreshListioner) {
		this.mRefreshListioner = refreshListioner;
	}

	class FlingRunnable implements Runnable {
		private Scroller mScroller;
		private int mLastFlingY;

		public FlingRunnable() {
			this.mScroller = new Scroller(getContext());
		}

		private void startCommon() {
			removeCallbacks(this);
		}

		@Override
		public void run() {
			boolean more = mScroller.computeScrollOffset();
			int currY = mScroller.getCurrY();
			int step = currY - mLastFlingY;

			// A positive step moves the bar up by that many pixels.
			if (more) {
				move(step, true);
				mLastFlingY = currY;
				post(this);
			} else {
				removeCallbacks(this);

				if (mState == SCROLL_TO_CLOSE) {
					mState = -1;
				}
			}
		}

		public void startUsingDistance(int distance, int duration) {
			// A zero distance becomes -1.
			if (distance == 0)
				distance--;
			startCommon();
			// Scroller Y runs from 0 to distance, and run() feeds move() the per-frame difference.
			mLastFlingY = 0;
			mScroller.startScroll(0, 0, 0, distance, duration);
			post(this);
		}
	}

	/**
	 * 是否是自动加载下一页
	 * 
	 * @return
	 */
	public boolean isAutoLoadMore() {
		return isAutoLoadMore;
	}

	/**
	 * 设置是否还有更多
	 * 
	 * @param hasMore
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		updateCommon();
	}

}

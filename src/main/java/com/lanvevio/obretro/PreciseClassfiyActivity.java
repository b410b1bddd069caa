/*
 * Shows a category picker as a grid of tiles, placed by hand inside a FrameLayout, that slide in
 * from below. Categories come from the static MainActivity.classFiyInfo cache or, if that is
 * empty, from one async request whose result fills the cache. Tapping a tile returns that
 * category's PKID as "typeId" with RESULT_OK. A touch that starts outside every tile closes the
 * screen. finish is overridden to play a staggered exit animation and to delay the real finish by
 * 1000 ms.
 */
package com.lanvevio.obretro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.obretro.adapter.TaskViewPage;
import com.obretro.db.DataHelper;
import com.obretro.domain.PreciseClassfiyInfo;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.UiUtility;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PreciseClassfiyActivity extends FragmentActivity {
	/**
	 * Same list object as the MainActivity cache; each tile's tag is an index into it.
	 */
	private List<PreciseClassfiyInfo> classfiyInfo;

	private Fragment PreciseMainFragment;

	private ViewPager mViewPager;

	private TextView tv;

	private Button bt;

	private GridView gv;

	private ImageView more;

	private SlidingDrawer mDrawer;

	private ImageButton imgb;

	private TaskViewPage mAdapter;

	private boolean isFalg = false;

	private TranslateAnimation taTop;

	private TranslateAnimation taBlow;

	private Boolean flag = false;

	private View inflate;

	/**
	 * rows × cols tiles. Only the last row can hold null slots past the final category, and the
	 * array stays null until CreateView runs.
	 */
	View[][] itemView;

	FrameLayout root;
	int cols = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classfy);
		// When the cache is filled, the screen opens without a network request.
		if (MainActivity.classFiyInfo == null) {
			LoadClassfiy();
		} else {
			classfiyInfo = MainActivity.classFiyInfo;
			CreateView();
		}
	}

	private void LoadClassfiy() {
		DataHelper.Instance(this).PreciseClassfiy(this,
				new AsynHelper.OnResultListener() {

					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						// A successful result with no data shows nothing and no dialog; a failure
						// shows its text.
						if (mParam.GetData() != null || mParam.mStatus != 1) {
							if (mParam.mStatus == 1) {
								// Stored in both places, so later openings of this screen use the
								// cache.
								classfiyInfo = MainActivity.classFiyInfo = (List<PreciseClassfiyInfo>) mParam
										.GetData();
								CreateView();
							} else {
								UiUtility.showAlertDialog(
										PreciseClassfiyActivity.this,
										mParam.mText, "提示", false, null);
							}
						}

					}
				});
	}

	void CreateView() {
		root = (FrameLayout) findViewById(R.id.root);
		int screenbottom = getResources().getDisplayMetrics().heightPixels;
		int gridWidth = getResources().getDisplayMetrics().widthPixels;

		// Ceiling division: for 10 categories, 10 / 4 = 2 and the remainder of 2 adds a row,
		// giving 3 rows; the last row holds indexes 8 and 9, and slots [2][2] and [2][3] stay
		// null.
		int rows = classfiyInfo.size() / cols;
		rows += (classfiyInfo.size() % cols > 0) ? 1 : 0;
		itemView = new View[rows][cols];
		// Four equal columns across the screen, for example 1080 px / 4 = 270 px per tile; the
		// height is a fixed 80 dp converted to pixels.
		int nItemWidth = gridWidth / cols;
		int nItemHeight = BoboUtility.dip2px(this, 80);
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				int nIndex = cols * i + j;
				if (nIndex >= classfiyInfo.size()) {
					continue;
				}
				itemView[i][j] = LayoutInflater.from(this).inflate(
						R.layout.classfy_item, null);

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						nItemWidth, nItemHeight);
				itemView[i][j].setLayoutParams(lp);

				// The margins are set on the same params object after it is attached, and they
				// place the tile at its column and row offset within the FrameLayout.
				lp.leftMargin = nItemWidth * j;
				lp.topMargin = i * nItemHeight;
				((LinearLayout) itemView[i][j]).setGravity(Gravity.CENTER);

				// The index is stored so the one click handler knows which category was tapped.
				itemView[i][j].setTag(Integer.valueOf(nIndex));
				itemView[i][j].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int postion = (Integer) v.getTag();

						PreciseClassfiyInfo info = classfiyInfo.get(postion);
						if (info != null) {

							Intent intent = new Intent();
							intent.putExtra("typeId", info.PKID);
							// Hands the category id back to the caller; this finish is the
							// overridden one, so the exit animation plays first.
							setResult(RESULT_OK, intent);
							finish();
						}

					}
				});
				ImageView img = (ImageView) itemView[i][j]
						.findViewById(R.id.classfiy_img);
				TextView name = (TextView) itemView[i][j]
						.findViewById(R.id.classfiy_title);
				PreciseClassfiyInfo info = classfiyInfo.get(nIndex);
				name.setText(info.PTITLE);
				UiUtility.GetImageAsync(this, info.PIMAGE, img, gv, 0.3f, 0);

				root.addView(itemView[i][j]);
				// Each tile starts one screen height below its place and then rises to it. The
				// start delay grows by 50 ms per index, so tile 9 starts 450 ms after tile 0, and
				// the overshoot interpolator makes it pass its spot slightly before settling.
				ViewHelper.setTranslationY(itemView[i][j], screenbottom);
				ViewPropertyAnimator.animate(itemView[i][j]).translationY(0)
						.setDuration(200).setStartDelay(nIndex * 50)
						.setInterpolator(new OvershootInterpolator(0.6f));

			}
		}

	}

	void ExitAnim() {
		// items are not created yet while the categories are still loading
		if (itemView == null)
			return;
		int screenbottom = getResources().getDisplayMetrics().heightPixels;
		for (int i = 0; i < itemView.length; i++) {
			for (int j = 0; j < itemView[i].length; j++) {
				// Stopping at the first null is enough, because nulls appear only at the end of
				// the last row.
				if (itemView[i][j] == null)
					break;
				// Moves each tile up by a full screen height, with the same 50 ms-per-index
				// stagger as the entry.
				ViewPropertyAnimator.animate(itemView[i][j])
						.translationY(-screenbottom).setDuration(200)
						.setStartDelay((cols * i + j) * 50)
						.setInterpolator(new AccelerateDecelerateInterpolator());
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_DOWN records whether the press began on a tile; ACTION_UP then closes the screen
		// if it did not. The event is still passed to super, so tile clicks keep working.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			bDownInView = inRangeOfView(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (!bDownInView) {
				this.finish();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	boolean bDownInView = false;

	/**
	 * True if the touch falls strictly inside the bounds of any tile. It returns false when there
	 * are no tiles yet, so a tap made while the categories are still loading also closes the
	 * screen.
	 */
	private boolean inRangeOfView(MotionEvent ev) {
		boolean result = true;
		if (itemView != null) {
			for (int i = 0; i < itemView.length; i++) {
				for (int j = 0; j < itemView[i].length; j++) {
					if (itemView[i][j] == null)
						break;

					int[] location = new int[2];
					itemView[i][j].getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];

					if (ev.getX() > x
							&& ev.getX() < (x + itemView[i][j].getWidth())
							&& ev.getY() > y
							&& ev.getY() < (y + itemView[i][j].getHeight())) {
						return result;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void finish() {
		ExitAnim();
		// The 1000 ms delay gives the exit animation time to play: with 10 tiles, the last one
		// starts at 9 × 50 = 450 ms and ends at 650 ms.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Calls Activity.finish directly; calling this.finish would go back into the
				// override and schedule another delay.
				PreciseClassfiyActivity.super.finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		}, 1000);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("[精选]分类");
		MobclickAgent.onPause(this);
	}

	/**
	 * Starts the analytics page and session that onPause ends.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[精选]分类"); // 统计页面
		MobclickAgent.onResume(this);
	}
}

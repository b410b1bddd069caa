/*
 * Shows one hairdresser's profile from a serialized record passed in the launching intent: text
 * fields, an avatar, three score bars and a grid of badge images. onCreate binds the views and
 * values first, then sizes the score bars from the measured width of the hot-score group once
 * layout runs. About 200 ms after binding, the badge grid's column count and height are computed
 * from its width. Tapping a badge opens a detail screen with the same record. Page start and end
 * are reported to the analytics library in onResume and onPause.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obretro.domain.HairInfromationInfo;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.ImageViewPlus;
import com.umeng.analytics.MobclickAgent;

public class PreciseHairInfomationActivity extends Activity {

	private HairInfromationInfo hairInfo;
	private ImageView hairLogo;
	private TextView hairName;
	private TextView hairCity;
	private TextView hairSalon;
	private TextView hairAddress;
	private TextView hairPrices;
	private TextView hairFeatures;
	private TextView hairIntroduce;
	private TextView hairRenworknum;
	private TextView hairFansnum;
	private TextView hairWorknum;
	private TextView hairGuwen;
	private TextView hairScore;
	private TextView hairRanknum;
	private TextView hairBack;
	private TextView hairHot, hairActive, hairMass;
	private LinearLayout hairHZ;
	private View hairHotGroup, hairHotNumber, hairMassNumber, hairActiveNumber;
	private GridView Gallery;
	/**
	 * Pixels per score unit: one tenth of the hot-score group's width, set on its first layout and
	 * 0 until then.
	 */
	private int viewWith;
	/**
	 * Static and replaced on every onCreate, so it refers to the most recently created instance's
	 * handler.
	 */
	static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.same_city_hair_information);

		initView();

		getWith(hairHotGroup);
	}

	/**
	 * 初始化绑定
	 */
	private void initView() {
		// The record arrives as a Serializable extra under "hairInfo"; when it is null the adapter
		// and all value binding are skipped.
		hairInfo = (HairInfromationInfo) this.getIntent().getExtras().getSerializable("hairInfo");
		hairLogo = (ImageView) findViewById(R.id.hair_logo);
		hairName = (TextView) findViewById(R.id.hair_name);
		hairCity = (TextView) findViewById(R.id.hair_city);
		hairSalon = (TextView) findViewById(R.id.hair_salon);
		hairAddress = (TextView) findViewById(R.id.hair_address);
		hairPrices = (TextView) findViewById(R.id.hair_price);
		hairFeatures = (TextView) findViewById(R.id.hair_features);
		hairIntroduce = (TextView) findViewById(R.id.hair_introduce);
		hairRenworknum = (TextView) findViewById(R.id.hair_renworknum);
		hairFansnum = (TextView) findViewById(R.id.hair_fansnum);
		hairWorknum = (TextView) findViewById(R.id.hair_worknum);
		hairGuwen = (TextView) findViewById(R.id.hair_guwen);
		hairScore = (TextView) findViewById(R.id.hair_score);
		hairRanknum = (TextView) findViewById(R.id.hair_ranknum);
		hairBack = (TextView) findViewById(R.id.hair_back);
		hairHot = (TextView) findViewById(R.id.hair_hot);
		hairActive = (TextView) findViewById(R.id.hair_active);
		hairMass = (TextView) findViewById(R.id.hair_mass);
		hairHZ = (LinearLayout) findViewById(R.id.hair_hz);
		hairHotGroup = findViewById(R.id.hair_hot_group);
		hairHotNumber = findViewById(R.id.hair_hot_number);
		hairMassNumber = findViewById(R.id.hair_mass_number);
		hairActiveNumber = findViewById(R.id.hair_active_number);
		Gallery = (GridView) findViewById(R.id.hair_hz_gallery);
		// A transparent selector hides the grid's press highlight.
		Gallery.setSelector(new ColorDrawable(Color.TRANSPARENT));
		if (hairInfo != null) {
			ImageAdapter albumAdapter = new ImageAdapter();
			Gallery.setAdapter(albumAdapter);
		}
		hairBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PreciseHairInfomationActivity.this.finish();
			}
		});

		// The tapped position is ignored; the detail screen receives the whole record and decides
		// what to show.
		Gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (hairInfo != null)
				{
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("hairInfo", hairInfo);
					UiUtility.GoActivity(PreciseHairInfomationActivity.this, HairHZActivity.class, false, mBundle);
					// The transition is overridden right after starting the activity so it
					// replaces the default animation for this switch.
					PreciseHairInfomationActivity.this.overridePendingTransition(R.anim.back_left_in,
							R.anim.back_right_out);
				}
			}

		});

		setHairInfromationValues();

		handler = new Handler();

		// The delay gives layout a chance to measure the grid; if its width is still 0 the column
		// count becomes 0 and the resize returns early.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ResizeBadgeView();
			}
		}, 200);

	}

	private void setHairInfromationValues() {
		if (hairInfo != null) {
			if (hairInfo.LOGO != null)
// 显示用户头像
				UiUtility.GetImageAsync(PreciseHairInfomationActivity.this, hairInfo.LOGO, hairLogo, null, 0.5f, 0);
			hairName.setText(hairInfo.NAME);
			hairCity.setText(hairInfo.DIDNAME);
			hairSalon.setText(hairInfo.BNAME);
			hairAddress.setText(hairInfo.BADDRESS);
			hairPrices.setText(hairInfo.HAIRPRICE);
			hairFeatures.setText(hairInfo.RESUME);
			hairIntroduce.setText(hairInfo.EXPERTISE);
			// Appending "" turns the numeric field into a String so setText(CharSequence) is used
			// instead of the int resource-id overload.
			hairRenworknum.setText(hairInfo.HOTNUM + "");
			hairFansnum.setText(hairInfo.FANS + "");
			hairWorknum.setText(hairInfo.BOLGNUM + "");
			hairGuwen.setText(hairInfo.ATTENTIONNUM + "");
			hairScore.setText(hairInfo.SCORE + "");
			hairRanknum.setText(hairInfo.HORDER + "");
			// This runs inside initView, before getWith's listener has fired, so viewWith is still
			// 0 and the bars start at width 0 until the first layout.
			int withWork = viewWith * hairInfo.INDEXSCORE;
			ViewGroup.LayoutParams params = hairHotNumber.getLayoutParams();
			params.width = withWork;
			hairHotNumber.setLayoutParams(params);

			int withActive = viewWith * hairInfo.ACTIVESCORE;
			ViewGroup.LayoutParams params2 = hairActiveNumber.getLayoutParams();
			params2.width = withActive;
			hairHotNumber.setLayoutParams(params);

			int withIndex = viewWith * hairInfo.WORKSSCORE;
			ViewGroup.LayoutParams params3 = hairMassNumber.getLayoutParams();
			params3.width = withIndex;
			hairHotNumber.setLayoutParams(params);

			hairActiveNumber.setLayoutParams(params2);
			hairMassNumber.setLayoutParams(params3);

			hairHot.setText(hairInfo.INDEXINFO);
			hairActive.setText(hairInfo.ACTIVEINFO);
			hairMass.setText(hairInfo.WORKSINFO);
		}

	}

	/**
	 * Registers a one-shot global-layout listener, because a view's width is only known after
	 * layout; it must be called after initView so the bar views and record are set.
	 */
	public void getWith(final View view) {
		ViewTreeObserver vto2 = view.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener first keeps it to one run; otherwise the setLayoutParams
				// calls below would trigger another layout and run it again.
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Example: a 300 px group gives viewWith 30, so INDEXSCORE 7 yields a 210 px hot
				// bar.
				viewWith = view.getWidth() / 10;

				if (hairInfo != null) {
					int withWork = viewWith * hairInfo.INDEXSCORE;
					ViewGroup.LayoutParams params = hairHotNumber.getLayoutParams();
					params.width = withWork;
					hairHotNumber.setLayoutParams(params);

					int withActive = viewWith * hairInfo.ACTIVESCORE;
					ViewGroup.LayoutParams params2 = hairActiveNumber.getLayoutParams();
					params2.width = withActive;
					hairActiveNumber.setLayoutParams(params2);

					int withIndex = viewWith * hairInfo.WORKSSCORE;
					ViewGroup.LayoutParams params3 = hairMassNumber.getLayoutParams();
					params3.width = withIndex;
					hairMassNumber.setLayoutParams(params3);
				}

			}
		});
	}

	/**
	 * 根据许多的图片重新设置GridView的大小
	 */
	private void ResizeBadgeView() {
		if (hairInfo != null) {
			// Despite the name this is a pixel width.
			int DipWidth = Gallery.getWidth();
			int SpacingDip = BoboUtility.dip2px(this, 2);
			// Each slot is 30 dp: the 25 dp column plus spacing. Example at density 2: 320 px wide
			// / 60 px gives 5 columns.
			int Colnum = DipWidth / BoboUtility.dip2px(this, 30);

			Gallery.setVerticalSpacing(SpacingDip);
			Gallery.setHorizontalSpacing(SpacingDip);
			Gallery.setNumColumns(Colnum);
			Gallery.setColumnWidth(BoboUtility.dip2px(this, 25));

			// Returns when the grid is narrower than one slot, which also keeps the division below
			// from failing on zero columns, or when there are no badges to count.
			if (Colnum == 0 || hairInfo.BEIMAGES == null)
				return;
			// Ceiling division: 12 badges in 5 columns gives 2 full rows plus 1 partial, so 3
			// rows.
			int rownum = hairInfo.BEIMAGES.length / Colnum;
			if (hairInfo.BEIMAGES.length % Colnum > 0)
				rownum += 1;
			// Continuing the example: (60 + 4) × 3 = 192 px, so the grid shows all rows without
			// scrolling inside its parent.
			int GridViewHeight = (BoboUtility.dip2px(this, 30) + SpacingDip * 1) * rownum;
			ViewGroup.LayoutParams params = Gallery.getLayoutParams();
			params.height = GridViewHeight;
			Gallery.setLayoutParams(params);

		}
	}

	/**
	 * 设置并显示徽章的适配器
	 */
	public class ImageAdapter extends BaseAdapter {

		/**
		 * 取得徽章的数量
		 */
		@Override
		public int getCount() {
			// Returns 0 when there are no badges, which leaves the grid empty.
			return hairInfo.BEIMAGES != null && hairInfo.BEIMAGES != null ? hairInfo.BEIMAGES.length : 0;
		}

		/**
		 * 取得对应位置的徽章
		 */
		@Override
		public final Object getItem(int position) {
			return hairInfo != null && hairInfo.BEIMAGES != null ? hairInfo.BEIMAGES[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 为每个位置的显示徽章view
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageViewPlus imageView;

			// New views are built only when the grid has none to recycle; recycled ones keep their
			// size and border.
			if (convertView == null) {
				imageView = new ImageViewPlus(PreciseHairInfomationActivity.this);

				imageView.setBorderInfo(false, Color.GRAY, 5, 0);

				// A 25 dp square, matching the column width set in ResizeBadgeView.
				imageView.setLayoutParams(new AbsListView.LayoutParams(BoboUtility.dip2px(getApplicationContext(), 25),
						BoboUtility.dip2px(getApplicationContext(), 25)));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				imageView = (ImageViewPlus) convertView;
			}
			// Every bind reloads the image for this position, so a recycled view is repointed to
			// its new badge.
			if (hairInfo.BEIMAGES != null && hairInfo.BEIMAGES.length > 0) {
				String badge = hairInfo.BEIMAGES[position];
				UiUtility.GetImageAsync(PreciseHairInfomationActivity.this, badge, imageView, Gallery, 0.5f, 0);

			}

			return imageView;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so the analytics library brackets the time this page
		// is visible.
		MobclickAgent.onPageEnd("发型师资料"); // 保证 onPageEnd 在 onPause 之前调用，因为 onPause 中会保存信息
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("发型师资料"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

}

/*
 * Shows one stylist's works under a header with their logo, details, follow and phone buttons,
 * paging the list twenty entries at a time through pull gestures. onCreate sets up the pull layout
 * first, then reads the "hid" and "logo" extras and builds the list, then starts two async loads:
 * the work page and the stylist's details. The works callback appends to or replaces workInfo
 * according to the reload flag and closes the pull layout. The details callback stores hairInfo,
 * which the click handlers and the follow callbacks read, and scrolling drives a clock-style
 * scroll bar panel from each entry's PDATE.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretro.adapter.PreciseWorksAdapter;
import com.obretro.db.DataHelper;
import com.obretro.domain.HairInfromationInfo;
import com.obretro.domain.PreciseMainInfo;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.ExtendedListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.dynamicandroid.listview.DynamicListLayout;
import net.dynamicandroid.listview.interfaces.DynamicListLayoutChild;
import net.dynamicandroid.listview.interfaces.Listener;

public class PreciseHairWorksActivity extends Activity implements
		View.OnClickListener, ExtendedListView.OnPositionChangedListener {
	
	private ExtendedListView LvWorkList;
	private PreciseWorksAdapter adapter;
	private ImageView logo, hairInformation, hairAttention, hairCell;
	/**
	 * hid selects whose works and details are requested; uid is the current user, sent with the
	 * details and follow requests; mlogo is the image loaded into the header logo.
	 */
	private String hid, mlogo, uid;
	private View works_head, viewGroup;
	/**
	 * Accumulated work entries; entry i is shown at list position i + 1 because the header view
	 * takes position 0.
	 */
	private List<PreciseMainInfo> workInfo;
	private boolean unAcction;
	/**
	 * Stays null until the details request succeeds; the click handlers check it before reading
	 * ISATT or TEL.
	 */
	private HairInfromationInfo hairInfo;
	private List<HairInfromationInfo> hairInfoList;
	
	DynamicListLayout dynamicListLayout;
	/**
	 * Page number sent to PreciseHairWorks; a top pull resets it to 1 and a bottom pull advances
	 * it.
	 */
	int page = 1;
	private TextView foot;
	public int pos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_info);
		// Must run before SelectWorks, because the request callback calls dynamicListLayout.close.
		initPull();
		// Must run before both requests: it reads hid and uid and creates the adapter that the
		// callbacks fill.
		initView();
		SelectWorks();
		setHairInfromation();

	}

	private void initView() {
		// getExtras() is used without a check, so the launching intent must carry extras holding
		// "hid" and "logo".
		hid = getIntent().getExtras().getString("hid");
		mlogo = getIntent().getExtras().getString("logo");
		uid = UtilService.Instance(getApplicationContext()).Myuid;
		works_head = LayoutInflater.from(this).inflate(
				R.layout.precise_hairworks_head, null);
		viewGroup = works_head.findViewById(R.id.view_group);
		logo = (ImageView) works_head.findViewById(R.id.work_logo);
		hairInformation = (ImageView) works_head
				.findViewById(R.id.works_hs_information);
		hairAttention = (ImageView) works_head
				.findViewById(R.id.works_headinfo_attention);
		hairCell = (ImageView) works_head.findViewById(R.id.works_hs_cell);
		UiUtility.GetImageAsync(this, mlogo, logo, null, 0.5f, 0);
		LvWorkList = (ExtendedListView) findViewById(R.id.task_stroll_lv);
		foot = (TextView) findViewById(R.id.view_header_tv);
		// The panel uses the clock layout; onPositionChanged looks up its scrolldate, time,
		// imvMinute and imvHour views.
		LvWorkList.setScrollBarPanel(R.layout.clock);
		LvWorkList.setOnPositionChangedListener(this);
		adapter = new PreciseWorksAdapter(this, LvWorkList);
		// The header takes position 0, shifting every data row down by one.
		LvWorkList.addHeaderView(works_head);
		LvWorkList.setAdapter(adapter);
		hairInformation.setOnClickListener(this);
		hairAttention.setOnClickListener(this);
		hairCell.setOnClickListener(this);
		viewGroup.setOnClickListener(this);
		logo.setOnClickListener(this);
	}

	public void SelectWorks() {
		// Asks for page "page" with 20 entries per page; the callback decides whether the result
		// extends the list or replaces it.
		DataHelper.Instance(this).PreciseHairWorks(this, hid, page, 20, true,
				new AsynHelper.OnResultListener() {

					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						if (mParam.mStatus == 1) {
							List<PreciseMainInfo> temoInfo = (List<PreciseMainInfo>) mParam
									.GetData();
							// Without the reload flag the new page is appended, e.g. page 2's 20
							// entries follow page 1's to make 40; otherwise the list is replaced.
							if (workInfo != null && !mParam.bReLoad()) {
								workInfo.addAll(temoInfo);
							} else {
								workInfo = temoInfo;
							}
							adapter.SetPreciseWorks(workInfo);
						} else {
							// Undoes the page++ done by a bottom pull, so the next bottom pull
							// asks for the same page again.
							if (!mParam.bReLoad())
								page--;
							UiUtility.showAlertDialog(
									PreciseHairWorksActivity.this,
									mParam.mText, "提示", false, null);
						}
						// Runs on success and on failure, so the pull layout always closes;
						// bLoadOver tells it whether more pages remain.
						dynamicListLayout.close(mParam.bLoadOver());
						adapter.notifyDataSetChanged();
					}
				});
	}

	private void setHairInfromation() {
		DataHelper.Instance(this).PreciseHairInformation(this, hid, uid,
				new AsynHelper.OnResultListener() {

					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						// A null payload skips the whole callback, leaving hairInfo null and the
						// follow icon unchanged.
						if (mParam.GetData() != null) {
							if (mParam.mStatus == 1) {
								hairInfoList = (List<HairInfromationInfo>) mParam
										.GetData();
								// Only the first returned entry is used; an ISATT of 1 means the
								// current user already follows this stylist.
								hairInfo = hairInfoList.get(0);
								if (hairInfo.ISATT == 1) {
									hairAttention
											.setImageResource(R.drawable.common_headinfo_attention_true);
								} else {
									hairAttention
											.setImageResource(R.drawable.common_headinfo_attention);
								}
							} else {
								UiUtility.showAlertDialog(
										PreciseHairWorksActivity.this,
										mParam.mText, "提示", false, null);
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.works_hs_information:
			Bundle mBundle = new Bundle();
			// hairInfo may still be null here if the details request has not succeeded.
			mBundle.putSerializable("hairInfo", hairInfo);
			UiUtility.GoActivity(this, PreciseHairInfomationActivity.class,
					false, mBundle);
			overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
			break;
		case R.id.works_headinfo_attention:
			// Without loaded details the stylist is treated as not real-name certified and cannot
			// be followed.
			if (hairInfo != null) {
				// The request is chosen from the cached ISATT; the callbacks flip ISATT and the
				// icon only on success.
				if (hairInfo.ISATT == 1) {
					SelectUnAttention();
					unAcction = true;
				} else {
					SelectAttention();
					unAcction = false;
				}
			} else {
				UiUtility.Toast(this, "该用户不是实名认证发型师，不能关注。");
			}
			break;
		case R.id.works_hs_cell:
			// A call is placed only for a non-null, non-empty TEL; otherwise a toast says bookings
			// are not accepted.
			if (hairInfo != null && hairInfo.TEL != null && hairInfo.TEL.length() != 0) {
				BoboUtility.PhoneCall(this, hairInfo.TEL);
			} else {
				UiUtility.Toast(getApplicationContext(), "该发型师目前暂不接受预约");
			}
			break;
		}
	}

	public void SelectAttention() {
		// Type 0 follows here; SelectUnAttention sends type 2 to unfollow, both for the pair uid
		// and hid.
		DataHelper.Instance(this).PreciseWorksAttention(this, 0, uid, hid,
				new AsynHelper.OnResultListener() {

					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						if (mParam.mStatus == 1) {
							UiUtility.Toast(getApplicationContext(), "关注成功.");
							hairAttention
									.setImageResource(R.drawable.common_headinfo_attention_true);
							// Updating the cached flag makes the next tap send the opposite
							// request.
							hairInfo.ISATT = 1;
						} else {
							UiUtility.showAlertDialog(
									PreciseHairWorksActivity.this,
									mParam.mText, "提示", false, null);
						}
					}
				});
	}

	public void SelectUnAttention() {
		DataHelper.Instance(this).PreciseWorksAttention(this, 2, uid, hid,
				new AsynHelper.OnResultListener() {

					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						if (mParam.mStatus == 1) {
							UiUtility.Toast(getApplicationContext(), "取消关注成功 . ");
							hairAttention
									.setImageResource(R.drawable.common_headinfo_attention);
							hairInfo.ISATT = 0;
						} else {
							UiUtility.showAlertDialog(
									PreciseHairWorksActivity.this,
									mParam.mText, "提示", false, null);
						}
					}
				});
	}
	
	@Override
	public void onPositionChanged(ExtendedListView listView, int position,
			View scrollBarPanel) {
		TextView tvDate = (TextView) scrollBarPanel
				.findViewById(R.id.scrolldate);
		TextView tvTime = (TextView) scrollBarPanel.findViewById(R.id.time);

		// position 0 is the header view
		if (position == 0 || !(position <= workInfo.size())) {
			return;
		}

		PreciseMainInfo info = workInfo.get(position - 1);

		// PDATE must hold a date and a time separated by a space, with the time as hours:minutes;
		// the date part is shown as is.
		String[] split = info.PDATE.split(" ");

		String Date = split[0];
		String time = split[1];
		int hours = Integer.parseInt(time.split(":")[0]);
		int minutes = Integer.parseInt(time.split(":")[1]);
		String Time = "";
		// Pads minutes below 10, e.g. hours 9 and minutes 5 become "9:05"; hours are not padded.
		if (minutes >= 10) {
			Time = hours + ":" + minutes;
		} else {
			Time = hours + ":0" + minutes;
		}
		tvDate.setText(Date);
		tvTime.setText(Time);
		ImageView minute = (ImageView) scrollBarPanel
				.findViewById(R.id.imvMinute);
		ImageView hour = (ImageView) scrollBarPanel.findViewById(R.id.imvHour);
		StartClockAnimation(Time, minute, hour);

	}
	
	public static void StartClockAnimation(String time,
			ImageView imvMinute, ImageView imvHour) {

		// Each minute is 6 degrees: 30 minutes gives 30 / 5 * 30 = 180.
		int minutes = Integer.parseInt(time.split(":")[1]);
		// 钟表的转动角度
		int MinAngle = (int) (minutes / 5f * 30f);
		int HourAngle = 0;

		int hours = Integer.parseInt(time.split(":")[0]);
		// 12小时制
		if (hours > 12) {
			HourAngle = Math.round(hours - 12) * 30;
		} else {
			HourAngle = Math.round(hours) * 30;
		}
		// 12小时制下，时针真实转动的角度
		HourAngle += (30 * (minutes / 60f));

		// Each rotation starts at 0 and pivots on the view's centre, so every call sets an
		// absolute angle rather than adding to the last one.
		RotateAnimation bottomButtonRotateAnimShow = new RotateAnimation(0,
				MinAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		bottomButtonRotateAnimShow.setFillAfter(true);
		bottomButtonRotateAnimShow.setInterpolator(new LinearInterpolator());
		bottomButtonRotateAnimShow.setInterpolator(new OvershootInterpolator(
				0.5f));
		// A zero duration with setFillAfter(true) makes the hand jump straight to its angle and
		// hold it.
		bottomButtonRotateAnimShow.setDuration(0);
		imvMinute.startAnimation(bottomButtonRotateAnimShow);

		RotateAnimation bottomButtonRotateAnimShow1 = new RotateAnimation(0,
				HourAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		bottomButtonRotateAnimShow1.setFillAfter(true);
		bottomButtonRotateAnimShow1.setInterpolator(new LinearInterpolator());
		bottomButtonRotateAnimShow1.setInterpolator(new OvershootInterpolator(
				0.5f));
		bottomButtonRotateAnimShow1.setDuration(0);
		imvHour.startAnimation(bottomButtonRotateAnimShow1);
	}

	public void initPull(){
		View backgroundBody = findViewById(R.id.background_body);
		ImageView backgroundIv = (ImageView) findViewById(R.id.background_iv);

		dynamicListLayout = (DynamicListLayout) findViewById(R.id.dynamiclistlayout);
		dynamicListLayout.setTopBackgroundView(backgroundBody, 200);
		// The height is 800 px.
		backgroundIv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 800));
		backgroundIv.setImageResource(R.drawable.common_hairwork_head_big_bg);
		dynamicListLayout.setListener(new Listener() {
			@Override
			public void onScrollDirectionChanged(
					DynamicListLayout layout,
					DynamicListLayoutChild child,
					DynamicListLayout.ScrollDirection scrollDirection) {

			}

			@Override
			public void onRelease(DynamicListLayout layout,
					DynamicListLayoutChild child,
					DynamicListLayout.PullingMode pullingMode,
					DynamicListLayout.PullingStatus pullingStatus) {
				// Releasing while the pull is armed starts a request; releasing before that just
				// closes the layout.
				if (pullingStatus == DynamicListLayout.PullingStatus.ON) {
					if (pullingMode == DynamicListLayout.PullingMode.TOP) {
						// A top pull goes back to page 1 and requests it again.
						page = 1;
						SelectWorks();
					} else if (pullingMode == DynamicListLayout.PullingMode.BOTTOM) {
						// The page is advanced before the request; a failed request steps it back.
						page++;
						SelectWorks();
					}
				} else {
					dynamicListLayout.close();
				}

			}

			@Override
			public void onPullingStatusChanged(
					DynamicListLayout layout,
					DynamicListLayoutChild child,
					DynamicListLayout.PullingStatus pullingStatus,
					DynamicListLayout.PullingMode pullingMode) {
				// The footer text follows bottom pulls only: armed shows release-to-load, disarmed
				// shows pull-up-to-load.
				if (pullingStatus == DynamicListLayout.PullingStatus.ON) {
					if (pullingMode == DynamicListLayout.PullingMode.BOTTOM) {
						foot.setText("松开加载更多..");
					}
				} else if (pullingStatus == DynamicListLayout.PullingStatus.OFF) {
					if (pullingMode == DynamicListLayout.PullingMode.BOTTOM) {
						foot.setText("上拉加载更多..");
					}
				}
			}

			@Override
			public void onCloesed(DynamicListLayout layout,
					DynamicListLayoutChild child,
					DynamicListLayout.PullingMode pullingMode, boolean completeClosed) {

			}
		});
	
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// The page end is recorded before the session pause, mirroring onResume's page start and
		// then resume.
		MobclickAgent.onPageEnd("发型师作品");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("发型师作品");
		MobclickAgent.onResume(this);
	}
}

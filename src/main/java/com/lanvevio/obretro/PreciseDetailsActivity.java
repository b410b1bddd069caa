/*
 * Shows one work, received as a serialized PreciseMainInfo under "maininfo", in a header view
 * above a list of its comments. The header fields are filled from that object right away, and the
 * comments come from an async request and are cut to at most nine rows. Taps on the header's
 * parts, the title-bar buttons or a comment row open other screens, and each of them gets preInfo
 * or some of its fields.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obretro.adapter.PreciseCommentAdapter;
import com.obretro.db.DataHelper;
import com.obretro.domain.PreciseComnumInfo;
import com.obretro.domain.PreciseMainInfo;
import com.obretro.img.AddPoWindow;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PreciseDetailsActivity extends Activity implements View.OnClickListener{
	
	private ImageView preLogo;

	private TextView preName;

	private ImageView preJiandao;

	private ImageView preImage;

	private TextView preContent;

	private TextView preTime;

	private TextView preLikenum;

	private TextView preComnum;

	private ListView lv;

	private PreciseCommentAdapter adapter;

	private List<PreciseComnumInfo> comInfo;

	/**
	 * Read from the intent in initView before setPreciseInfo, setPreciseComm or any click handler
	 * uses it.
	 */
	private PreciseMainInfo preInfo;

	private TextView back;

	private TextView more;

	private ImageView preComnumImg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.precise_details_comm);
		initView();
		// Runs after initView, because it needs preInfo for the request and adapter for the
		// result.
		setPreciseComm();
	}

	private void initView() {
		View head = LayoutInflater.from(this).inflate(
				R.layout.precise_details_head, null);
		// Uses the key that MyWorkActivity writes when it opens this screen.
		preInfo = (PreciseMainInfo) this.getIntent().getExtras()
				.getSerializable("maininfo");
		preLogo = (ImageView) head.findViewById(R.id.precise_details_logo);
		preName = (TextView) head.findViewById(R.id.precise_details_name);
		preJiandao = (ImageView) head.findViewById(R.id.precise_details_jiaodao);
		preImage = (ImageView) head.findViewById(R.id.precise_details_image);
		preContent = (TextView) head.findViewById(R.id.precise_details_Bname);
		preTime = (TextView) head.findViewById(R.id.precise_details_time);
		preLikenum = (TextView) head.findViewById(R.id.precise_details_likenum);
		preComnum = (TextView) head.findViewById(R.id.precise_details_comnum);
		preComnumImg = (ImageView) head.findViewById(R.id.precise_details_comnum_img1);

		lv = (ListView) this.findViewById(R.id.content_lv);

		back = (TextView) this.findViewById(R.id.precise_back);
		more = (TextView) this.findViewById(R.id.precise_more);
		
		// Added before setAdapter, because older platform versions of ListView require header
		// views to be added first.
		lv.addHeaderView(head);

		back.setOnClickListener(this);
		preComnumImg.setOnClickListener(this);
		more.setOnClickListener(this);
		preJiandao.setOnClickListener(this);
		preLogo.setOnClickListener(this);
		preImage.setOnClickListener(this);
		setPreciseInfo();

		// The adapter is created with no data and is filled once the comment request returns.
		adapter = new PreciseCommentAdapter(this, lv);
		lv.setAdapter(adapter);

	}

	private void setPreciseInfo() {
		UiUtility.GetImageAsync(this, preInfo.LOGO, preLogo, null, 0.5f, 0);
		preName.setText(preInfo.NAME);
		UiUtility.GetImageAsync(this, preInfo.PHOTO, preImage, null, 0.8f, 0);
		preContent.setText(preInfo.CONTENT);
		preTime.setText(preInfo.PDATE);
		// Appending an empty string turns the counts into strings, so they are shown as text.
		preLikenum.setText(preInfo.LIKENUM+"");
		preComnum.setText(preInfo.COMNUM+"");

	}

	private void setPreciseComm() {

		// Requests the comments for this work's NID; results arrive in the callback below.
		DataHelper.Instance(this).PreciseDetailsComm(this, preInfo.NID, false,
				1, false, new AsynHelper.OnResultListener() {
					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						// A result with null data is ignored entirely, so such a failure shows no
						// dialog either.
						if (mParam.GetData() != null) {
							if (mParam.mStatus == 1) {
								comInfo = (List<PreciseComnumInfo>) mParam
										.GetData();
								if (comInfo != null) {
									// Keeps at most nine comments: 15 returned gives indexes 0–8,
									// while 4 returned are all kept. The subList is a view over
									// the returned list.
									if(comInfo.size()>9){
										comInfo = comInfo.subList(0, 9);
									}else{
										comInfo = comInfo.subList(0, comInfo.size());
									}
								}
								adapter.SetData(comInfo);
								adapter.notifyDataSetChanged();
							} else {
								UiUtility.showAlertDialog(
										PreciseDetailsActivity.this,
										mParam.mText, "提示", false, null);
							}
						}

					}
				});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header view. Any comment row opens the full comment screen for
				// the whole work, not for the clicked comment.
				if(position!=0&&preInfo!=null){
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("preInfo", preInfo);
					UiUtility.GoActivity(PreciseDetailsActivity.this, PreciseReCommActivity.class, false, mBundle);
					overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.precise_back:
			finish();
			break;
		case R.id.precise_more:
			// Pops up a menu anchored to the "more" view, carrying this work's data.
			AddPoWindow pw = new AddPoWindow(this, this, true);
			pw.SetPreciseMainInfo(preInfo);
			pw.showPopupWindow(more, 120);
			break;
		case R.id.precise_details_logo:
			Bundle mBundle1 = new Bundle();
			// Opens the works screen for this work's ID, passing the logo along.
			mBundle1.putString("hid", preInfo.ID);
			mBundle1.putString("logo", preInfo.LOGO);
			UiUtility.GoActivity(this, PreciseHairWorksActivity.class, false, mBundle1);
			break;
		case R.id.precise_details_jiaodao:
			Bundle bundle = new Bundle();
			bundle.putSerializable("preInfo", preInfo);
			bundle.putInt("pageId", 1);
			UiUtility.GoActivity(this, TaskChangeActivity.class, false, bundle);
			break;
		case R.id.precise_details_image:
			Bundle mBundle2 = new Bundle();
			// Passes the photo value to the image viewer, which opens with its own transition.
			mBundle2.putString("preImage", preInfo.PHOTO);
			UiUtility.GoActivity(this, GestureImageActivity.class, false, mBundle2);
			overridePendingTransition(R.anim.activity_open,R.anim.in);
			break;
		case R.id.precise_details_comnum_img1:
			if(preInfo!=null){
				Bundle mBundle3 = new Bundle();
				mBundle3.putSerializable("preInfo", preInfo);
				UiUtility.GoActivity(this, PreciseReCommActivity.class, false, mBundle3);
			}
			break;
		}

	}
	
	/**
	 * Ends the analytics page and session that onResume started.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("[精选]作品详情"); // 统计页面
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[精选]作品详情");
		MobclickAgent.onResume(this);
	}

}

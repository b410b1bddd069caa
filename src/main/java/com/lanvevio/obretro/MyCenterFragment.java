/*
 * Personal-center tab that shows the current user's avatar, name and score and links to following,
 * private messages, tasks, works and scanning. onCreateView inflates the layout, binds the views
 * and their click handlers, then starts setUserInfo, whose callback fills the header. The host
 * must be a MainActivity that implements OnNewFragemntListener. onAttach enforces the listener and
 * onCreateView casts to MainActivity. SetMsgNotify lets the host show or hide the unread-message
 * badge.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obretro.db.DataHelper;
import com.obretro.domain.UserInfo;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyCenterFragment extends Fragment implements View.OnClickListener{

	// Container Activity must implement this interface
	public interface OnNewFragemntListener {
		public void onNewFragemnt();
	}
	private Fragment MyAttentionActivity;
	private LinearLayout attention;
	private LinearLayout my_private;
	private LinearLayout my_task;
	private View view;
	private LinearLayout my_work;
	private ImageView user_logo;
	private TextView user_score;
	private TextView user_name;
	private String myuid;
	private LinearLayout scane;
	private Button readCount;
	private OnNewFragemntListener mCallback;
	/**
	 * Cast from getActivity in onCreateView and used as the context for every call in setUserInfo.
	 */
	private MainActivity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views must exist before setUserInfo, whose callback writes into user_logo, user_name
		// and user_score.
		view = inflater.inflate(R.layout.my_center_information, null);
		mActivity = (MainActivity) getActivity();
		initView();
		setUserInfo();
		return view;
	}
	
	/**
	 * If the host does not implement OnNewFragemntListener, the cast fails and is rethrown with
	 * the host's name before super.onAttach runs.
	 */
	public void onAttach(Activity activity) {
		try {
			mCallback = (OnNewFragemntListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnNewFragemntListener");
		}
		super.onAttach(activity);
	}

	private void initView() {
		attention = (LinearLayout) view.findViewById(R.id.my_attention);
		my_private = (LinearLayout) view.findViewById(R.id.my_private);
		my_task = (LinearLayout) view.findViewById(R.id.my_task);
		user_logo = (ImageView) view.findViewById(R.id.user_logo);
		user_name = (TextView) view.findViewById(R.id.user_name);
		user_score = (TextView) view.findViewById(R.id.user_scorenum);
		my_work = (LinearLayout) view.findViewById(R.id.my_work);
		readCount = (Button) view.findViewById(R.id.readcount);
		scane = (LinearLayout) view.findViewById(R.id.scan);
		attention.setOnClickListener(this);
		my_private.setOnClickListener(this);
		my_task.setOnClickListener(this);
		my_work.setOnClickListener(this);
		scane.setOnClickListener(this);
	}

	/**
	 * A positive count shows the badge with the number as its text; for example, 3 shows "3". Zero
	 * or a negative count hides it with INVISIBLE, so the badge keeps its space in the layout.
	 */
	public void SetMsgNotify(int unReadCnt) {
		if (unReadCnt > 0) {
			readCount.setVisibility(View.VISIBLE);
			readCount.setText(unReadCnt + "");
		} else
			readCount.setVisibility(View.INVISIBLE);

	}

	public void setUserInfo() {
		// The uid is read again on each call, so calling this later reloads whichever user is
		// current then.
		myuid = UtilService.Instance(mActivity).Myuid;
		DataHelper.Instance(mActivity).SelsceAllUserInfo(mActivity, myuid,
				new AsynHelper.OnResultListener() {
					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						// A success with null data is ignored; a failure shows its text in an
						// alert.
						if (mParam.GetData() != null || mParam.mStatus <= 0) {
							if (mParam.mStatus <= 0)
								UiUtility.showAlertDialog(mActivity,
										mParam.mText, "提示", false, null);
							else {
								List<UserInfo> user = (List<UserInfo>) mParam
										.GetData();
								// Each returned user is stored as the current user and written
								// into the same views, so with several entries the last one wins.
								for (final UserInfo userInfo : user) {
									UtilService.Instance(mActivity)
											.SetCurUser(userInfo);
									Log.i("com.obretro", userInfo.logo+"头像字段");
									// An empty logo shows the grey placeholder instead of starting
									// a download.
									if (userInfo.logo.length() > 0)
										UiUtility.GetImageAsync(mActivity,
												userInfo.logo, user_logo, null,
												0.5f, 0);
									else
										user_logo
												.setImageResource(R.drawable.hui_img);
									user_name.setText(userInfo.UserName);
									user_score.setText("积分:" + userInfo.Score);
									// The avatar opens MyOwnInformationActivity with this user and
									// is started for a result with request code 111 through the
									// host activity.
									user_logo
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													Bundle bundle = new Bundle();
													bundle.putSerializable(
															"userInfo", userInfo);
													UiUtility
															.GoActivityForResult(
																	mActivity,
																	MyOwnInformationActivity.class,
																	false,
																	bundle, 111);
													getActivity()
															.overridePendingTransition(
																	R.anim.back_left_in,
																	R.anim.back_right_out);
												}
											});
								}
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_attention:
			// Every entry opens its activity with the same back_left_in and back_right_out
			// transition.
			UiUtility.GoActivity(getActivity(), MyAttentionActivity.class,
					false, null);
			getActivity().overridePendingTransition(R.anim.back_left_in,
					R.anim.back_right_out);
			break;
		case R.id.my_private:
			UiUtility.GoActivity(getActivity(), MyAcceptPrivateActivity.class,
					false, null);
			getActivity().overridePendingTransition(R.anim.back_left_in,
					R.anim.back_right_out);
			break;
		case R.id.my_task:
			UiUtility.GoActivity(getActivity(), MyTaskActivity.class, false,
					null);
			getActivity().overridePendingTransition(R.anim.back_left_in,
					R.anim.back_right_out);
			break;
		case R.id.my_work:
			UiUtility.GoActivity(getActivity(), MyWorkActivity.class, false,
					null);
			getActivity().overridePendingTransition(R.anim.back_left_in,
					R.anim.back_right_out);
			break;
		case R.id.scan:
			UiUtility.GoActivity(getActivity(), CodeScanActivity.class, false,
					null);
			getActivity().overridePendingTransition(R.anim.back_left_in,
					R.anim.back_right_out);
			break;

		default:
			break;
		}
	}

	/**
	 * Only forwards to super; nothing here reads request code 111.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only page tracking is done here; this fragment makes no session onPause or onResume
		// calls.
		MobclickAgent.onPageEnd("[广场]我(已登录)");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[广场]我(已登录)");
	}
}

/*
 * Screen shown after a registration succeeds. It takes the UserInfo passed under "userInfo" and
 * offers three actions. Back closes the screen. The success button returns to MainActivity with
 * type 1. The information button forwards the same UserInfo to MyOwnInformationActivity.
 */
package com.lanvevio.obretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obretro.domain.UserInfo;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

public class MyRegisterSuccessActivity extends FragmentActivity implements View.OnClickListener {
 private ImageView success,information;
 private LinearLayout success_back;
 /**
  * Kept only so it can be handed on to the information screen.
  */
 private UserInfo userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_success);
		initView();
	}
	private void initView(){
		// The launching intent must carry extras that hold a serialized UserInfo under "userInfo".
		// Without extras, getExtras() returns null and this line throws.
		userInfo=(UserInfo) getIntent().getExtras().getSerializable("userInfo");
		success=(ImageView)findViewById(R.id.success);
		information=(ImageView)findViewById(R.id.my_information);
		success_back=(LinearLayout)findViewById(R.id.success_back);
		success.setOnClickListener(this);
		information.setOnClickListener(this);
		success_back.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.success_back:
			finish();
			break;
		case R.id.success:
			Intent intent=new Intent();
			intent.putExtra("type", 1);
			intent.setClass(MyRegisterSuccessActivity.this, MainActivity.class);
			// CLEAR_TOP removes any activities above an existing MainActivity in the task.
			// Together with SINGLE_TOP, that instance receives the intent through onNewIntent
			// instead of being recreated.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case R.id.my_information:
			Bundle mBundle=new Bundle();
			mBundle.putSerializable("userInfo", userInfo);
			UiUtility.GoActivity(MyRegisterSuccessActivity.this, MyOwnInformationActivity.class, false,mBundle);
			overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	  public void onPause() {
	    super.onPause();
	    // The page name differs from the registration screen's, so analytics counts the two
	    // screens separately.
	    MobclickAgent.onPageEnd("[我]用户注册(成功)");
	    MobclickAgent.onPause(this);
	  }

	  @Override
	  public void onResume() {
		super.onResume();
	    MobclickAgent.onPageStart("[我]用户注册(成功)"); // 统计页面
	    MobclickAgent.onResume(this);

	  }


}

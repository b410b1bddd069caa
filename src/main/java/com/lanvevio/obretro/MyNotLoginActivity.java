/*
 * Shows a login form with name and password fields, a back button and a button that opens
 * registration. Tapping login checks that both fields are non-blank and passes them to
 * DataHelper's asynchronous Login. On success the returned UserInfo becomes the current user
 * through UtilService, and the activity finishes with result code 200. On failure the server's
 * text is shown in a dialog. onResume and onPause report this page to the MobclickAgent analytics.
 */
package com.lanvevio.obretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obretro.db.DataHelper;
import com.obretro.domain.UserInfo;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

public class MyNotLoginActivity extends FragmentActivity implements
		View.OnClickListener {

	private ImageView register;
	private ImageView login;
	private EditText user_name;
	private EditText user_pwd;
	private Button login_back;
	private View layoutRoot;
	private int rootHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		layoutRoot = findViewById(R.id.mylog_root);
		initView();
	}

	/**
	 * Looks the widgets up in the login layout, so it must run after setContentView. This activity
	 * is the single click handler for all three buttons.
	 */
	private void initView() {
		register = (ImageView) findViewById(R.id.register);
		login = (ImageView) findViewById(R.id.login);
		user_name = (EditText) findViewById(R.id.user_name);
		user_pwd = (EditText) findViewById(R.id.user_pwd);
		login_back = (Button) findViewById(R.id.login_back);

		register.setOnClickListener(this);
		login.setOnClickListener(this);
		login_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.register:
			Intent in = new Intent(getApplicationContext(),
					MyRegisterActivity.class);
			startActivity(in);
			overridePendingTransition(R.anim.back_left_in,
					R.anim.back_right_out);
			break;
		case R.id.login:
			Validate_login();
			break;
		}
	}

	/**
	 * The trimmed text is used only for the emptiness check; the untrimmed text is what gets sent,
	 * so surrounding spaces reach Login. A field holding only spaces counts as empty and produces
	 * the toast instead of a request.
	 */
	public void Validate_login() {
		if (user_name.getText().toString().trim().length() > 0
				&& user_pwd.getText().toString().trim().length() > 0) {
			DataHelper.Instance(MyNotLoginActivity.this).Login(
					MyNotLoginActivity.this,
					user_name.getText().toString(),
					user_pwd.getText().toString(),
					new AsynHelper.OnResultListener() {

						@Override
						public void OnResult(AsynHelper.AsynRequestParam mParam) {
							// A status of zero or below is a failure, and mText carries the
							// message to show. Any positive status means GetData holds the
							// UserInfo for the signed-in user.
							if (mParam.mStatus <= 0) {
								UiUtility.showAlertDialog(
										MyNotLoginActivity.this,
										mParam.mText, "提示", false, null);
							} else {
								UserInfo info = (UserInfo) mParam.GetData();
								UtilService.Instance(MyNotLoginActivity.this).SetCurUser(info);
								// Code 200 lets the activity that started this one tell a
								// completed login apart from pressing back.
								MyNotLoginActivity.this.setResult(200);
								
								MyNotLoginActivity.this.finish();
							}
						}
					});

		} else {
			UiUtility.Toast(MyNotLoginActivity.this, "信息输入不完整，请重新输入！");
		}

	}

	public void onPause()

	{

		super.onPause();
		MobclickAgent.onPageEnd("[我]波波账号登录");
		MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[我]波波账号登录");
		MobclickAgent.onResume(this);
	}
}

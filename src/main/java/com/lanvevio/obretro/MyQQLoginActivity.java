/*
 * Links a QQ or Sina blog login to an account; the "WeiBo" extra picks the service, with 1 meaning
 * QQ and any other value Sina. Checking an email through ValidateEmail either registers that email
 * with a random six-digit password, or, if the email is taken, reveals a password row whose
 * success button binds with the typed password. Validate instead registers a random email and
 * password. Every path ends in BindQQ, which finishes with result 200 when WeiBoBindUtil reports
 * success.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obretro.db.DataHelper;
import com.obretro.util.WeiBoBindUtil;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;

public class MyQQLoginActivity extends Activity implements View.OnClickListener {

	private int weiBo;
	private EditText mEmail;
	private EditText mPwd;
	private ImageView mValidate;
	private ImageView mBreak;
	private ImageView mSuccess;
	private LinearLayout showPwd;
	private LinearLayout showTwo;
	private LinearLayout showOne;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qq_login);
		initView();
	}

	private void initView() {
		// getExtras must be non-null. A missing "WeiBo" reads as 0 and is therefore treated as
		// Sina everywhere below.
		weiBo = getIntent().getExtras().getInt("WeiBo");
		mEmail = (EditText) findViewById(R.id.user_email);
		mPwd = (EditText) findViewById(R.id.user_pwd);
		mValidate = (ImageView) findViewById(R.id.my_validate);
		mBreak = (ImageView) findViewById(R.id.my_break);
		mSuccess = (ImageView) findViewById(R.id.success);
		showPwd = (LinearLayout) findViewById(R.id.show_pwd);
		showTwo = (LinearLayout) findViewById(R.id.two);
		showOne = (LinearLayout) findViewById(R.id.one);
		mValidate.setOnClickListener(this);
		mBreak.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_validate: // 波波登录验证
			String email = mEmail.getText().toString();
			ValidateEmail(email);
			break;
		case R.id.my_break: // 波波账号绑定
			Validate();
			break;

		}
	}

	/**
	 * Hides the password row and both groups once the email turns out to be free and registration
	 * starts on its own.
	 */
	public void showVisiblity() {

		showPwd.setVisibility(View.GONE);
		showOne.setVisibility(View.GONE);
		showTwo.setVisibility(View.GONE);
	}

	/**
	 * Shows the password row and the first group and hides the second, so the user can type the
	 * password for an existing email.
	 */
	public void showVisiblity2() {
		showPwd.setVisibility(View.VISIBLE);
		showOne.setVisibility(View.VISIBLE);
		showTwo.setVisibility(View.GONE);
	}

	/***** 随机生成密码和邮箱后绑定 ******** */
	public void Validate() {
		SecureRandom random = new SecureRandom();
		String run_pwd = "";
		// Appends one digit from 0 to 9 per pass, so the result is exactly six digits, for example
		// "407215".
		while (run_pwd.length() < 6) {
			run_pwd = run_pwd + random.nextInt(10);
		}

		String run_email = "";
		// Builds six random digits the same way for the email's local part, and then adds a suffix
		// chosen by the service.
		while (run_email.length() < 6) {
			run_email = run_email + ((int) (Math.random() * 10));
		}
		run_email += weiBo == 1 ? "@qq.bobo" : "@sina.bobo";

		BindQQ(run_pwd, run_email, weiBo);
	}

	public void ValidateEmail(final String email) {

		DataHelper.Instance(this).ValidateEmail(this, email,
				new AsynHelper.OnResultListener() {

					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						// A request that gets no reply carries no data, so the Integer is read
						// only after mStatus is checked.
						if (mParam.mStatus <= 0) {
							UiUtility.showAlertDialog(MyQQLoginActivity.this,
									mParam.mText, "提示", false, null);
						} else {
							// A result of zero or below means the email is free, and it is
							// registered with type 1 for QQ or 0 for Sina. A positive result means
							// it is taken, and binding then uses type 3 or 2 with the user's own
							// password.
							int result = (Integer) mParam.GetData();
							if (result <= 0) {
								showVisiblity();
								SecureRandom random = new SecureRandom();
								String run_pwd = "";
								while (run_pwd.length() < 6) {
									run_pwd = run_pwd
											+ random.nextInt(10);
								}

								BindQQ(run_pwd, email, weiBo == 1 ? 1 : 0);
							} else {
								showVisiblity2();
								UiUtility
										.Toast(MyQQLoginActivity.this.getApplicationContext(), "    Email已绑定波波网    ");
								// The listener is replaced on each check, so the success button
								// always binds the email from the latest check.
								mSuccess.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										String pwd = mPwd.getText().toString();
										BindQQ(pwd, email, weiBo == 1 ? 3 : 2);

									}
								});
							}
						}

					}
				});
	}

	public void BindQQ(String pwd, String email, int type) {
		WeiBoBindUtil.RegisterBlog(MyQQLoginActivity.this, weiBo, type, email,
				pwd, new WeiBoBindUtil.RegisterListener() {

					@Override
					public void OnResult(boolean IsSucessed) {
						// A failed registration does nothing here, so the screen stays open and
						// the user can retry.
						if (IsSucessed) {
							MyQQLoginActivity.this.setResult(200);
							MyQQLoginActivity.this.finish();
						}
					}
				});
	}

	public void onPause()

	{

		super.onPause();
		MobclickAgent.onPageEnd("[我]用户注册");
		MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[我]用户注册");
		MobclickAgent.onResume(this);
	}
}

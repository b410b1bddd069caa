/*
 * Registration screen that collects an email, a password and its repeat, and checks them locally
 * before anything is sent. Validate_Register runs the checks in a fixed order and stops at the
 * first failure. Only when every check passes does SetRegister ask DataHelper to register the
 * account asynchronously. If registration succeeds, it logs in with the same credentials, stores
 * the returned UserInfo through UtilService and opens MyRegisterSuccessActivity with that user.
 * The onResume and onPause pair reports the screen to analytics under one page name.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obretro.db.DataHelper;
import com.obretro.domain.UserInfo;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

public class MyRegisterActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Bound in initView and read both by the validation and later inside the asynchronous
	 * callbacks, so login uses whatever the fields hold when the register result arrives.
	 */
	private EditText email,pwd,repwd;
	private ImageView next;
	private LinearLayout register_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initView();
	}
	private void initView(){
		email=(EditText)findViewById(R.id.et_email);
		pwd=(EditText)findViewById(R.id.et_pwd);
		repwd=(EditText)findViewById(R.id.et_repwd);
		next=(ImageView)findViewById(R.id.next);
		register_back=(LinearLayout)findViewById(R.id.register_back);
		next.setOnClickListener(this);
		register_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;
		case R.id.next:
			Validate_Register();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Each branch shows one toast and returns. For example, empty fields are reported before a bad
	 * email, and a bad email is reported before a short password.
	 */
	public void Validate_Register(){
		String regexEmail="\\w+@[a-zA-Z0-9]+(\\.[a-zA-Z]{2,3}){1,2}";
		if(email.getText().length()==0||pwd.getText().length()==0||repwd.getText().length()==0){
			UiUtility.Toast(this, "信息输入不完整，请重新输入");
		}else if(!email.getText().toString().matches(regexEmail)){
			UiUtility.Toast(this, "邮箱格式不正确");
		}else if(pwd.getText().toString().trim().length()<=5){
			UiUtility.Toast(this, "密码强度太弱，必须大于5位");
		}else if(!pwd.getText().toString().equals(repwd.getText().toString())){
			UiUtility.Toast(this, "两次密码不一致，请重新输入！");
		}else{
			SetRegister();  
		}
		
	}
	/*
	 * 提交注册
	 */
	public void SetRegister(){
		DataHelper.Instance(this).Register(this, email.getText().toString(), pwd.getText().toString(), new AsynHelper.OnResultListener() {
			
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				// A status of exactly 1 means the account was created. Any other status shows the
				// server text from mText in a dialog.
				if(mParam.mStatus ==1){
					DataHelper.Instance(MyRegisterActivity.this).Login(MyRegisterActivity.this, email.getText().toString(), pwd.getText().toString(), new AsynHelper.OnResultListener() {
						
						@Override
						public void OnResult(AsynHelper.AsynRequestParam mParam) {
							
							// If the login result carries no data, nothing is shown. Otherwise a
							// status of 0 or less is treated as a failed login.
							if(mParam.GetData()!=null){
			    				if(mParam.mStatus<=0){
			    					// show alert dialog
			    					UiUtility.showAlertDialog(MyRegisterActivity.this, mParam.mText, "提示", false,null);
			    				}else{
			    					UserInfo info = (UserInfo) mParam.GetData();
			    					//保存当前用户信息
			    					UtilService.Instance(MyRegisterActivity.this).SetCurUser(info);
			    					UiUtility.Toast(MyRegisterActivity.this, "    登录成功!      ");
			    					Bundle mBundle=new Bundle();
			    					// The success screen reads the user back under the same
			    					// "userInfo" key, so the two keys must stay equal.
			    					mBundle.putSerializable("userInfo", info);
			    					UiUtility.GoActivity(MyRegisterActivity.this, MyRegisterSuccessActivity.class, false,mBundle);
			    					overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
			    				}
			    			}
							
						}
					});
				}else{
					UiUtility.showAlertDialog(MyRegisterActivity.this, mParam.mText, "提示", false,null);
				}
			}

			
		});
	}
	
	@Override
	  public void onPause() {
	    super.onPause();
	    // The page name passed here must match the one passed to onPageStart in onResume, so the
	    // analytics can pair the two calls.
	    MobclickAgent.onPageEnd("[我]用户注册");
	    MobclickAgent.onPause(this);
	  }

	  @Override
	  public void onResume() {
		super.onResume();
	    MobclickAgent.onPageStart("[我]用户注册"); // 统计页面
	    MobclickAgent.onResume(this);

	  }


}

/*
 * Shows the logged-out personal page, with entries for a plain login screen and two social-account
 * logins. Each social entry first checks the stored access token in UtilService. When the token is
 * empty, the ShareUtility bind flow runs and only a BIND_OK result continues; otherwise the login
 * screen opens straight away. Both social routes open MyQQLoginActivity with request code 200 and
 * an int extra "WeiBo": 0 for the Sina route, 1 for the Tencent route. MainActivity reads
 * mShareUtility from this fragment to pass activity results back into the bind flows.
 */
package com.lanvevio.obretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obretro.img.ShareUtility;
import com.obretro.util.UtilService;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

public class CenterFragment extends Fragment implements View.OnClickListener
{
	public MyCenterFragment MyCenterFragment;
	private LinearLayout login;
	private LinearLayout sinaLogin;
	private LinearLayout tenxun_login;
	MainActivity mActivity;
	private View view;
	/**
	 * Created in onCreateView. MainActivity.onActivityResult passes every result to its Tencent
	 * and Sina bind handlers, and skips that while this is still null.
	 */
	public ShareUtility mShareUtility;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// getActivity() is cast to MainActivity, so this fragment only works when hosted there.
		// That activity is also the context for ShareUtility and for every screen launched below.
		mActivity=(MainActivity) getActivity();
		mShareUtility=new ShareUtility(mActivity);
		view = inflater.inflate(R.layout.my_center, null);
		initView();
		return view;
	}
	
	private void initView() 
	{
		login=(LinearLayout) view.findViewById(R.id.not_login);
		sinaLogin=(LinearLayout) view.findViewById(R.id.sina_login);
		tenxun_login=(LinearLayout) view.findViewById(R.id.tenxun_login);
		login.setOnClickListener(this);
		sinaLogin.setOnClickListener(this);
		tenxun_login.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.not_login:
			UiUtility.GoActivityForResult(mActivity,MyNotLoginActivity.class,false, null,200);
			getActivity().overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
			break;
			
		case R.id.sina_login:
			String sian_token = UtilService.Instance(mActivity).SINA_ACCESS_TOKEN;
			// An empty token means Sina is not bound yet. The bind result arrives later through
			// the listener, so the login screen is opened from the callback and not here.
			if (sian_token.length() <= 0) {
				mShareUtility.BindSinaBlog(mActivity,new ShareUtility.OnBindListener()
				{
					@Override
					public void OnResult(int result)
					{
						if(result==ShareUtility.BIND_OK)
						{
							Bundle mBundle=new Bundle();
							mBundle.putInt("WeiBo", 0);
							UiUtility.GoActivityForResult(mActivity,MyQQLoginActivity.class,false, mBundle,200);
						}
					}
				});
			}
			else
			{
				Bundle mBundle=new Bundle();
				mBundle.putInt("WeiBo", 0);
				UiUtility.GoActivityForResult(mActivity,MyQQLoginActivity.class,false, mBundle,200);
			}
			break;
			
		case R.id.tenxun_login:
			String qq_token = UtilService.Instance(mActivity).QQ_ACCESS_TOKEN;
			// Same flow as the Sina branch, but with the Tencent token and bind call and a "WeiBo"
			// value of 1.
			if (qq_token.length() <= 0) {
				mShareUtility.BindTencentBlog(mActivity,new ShareUtility.OnBindListener()
				{
					@Override
					public void OnResult(int result)
					{
						if(result==ShareUtility.BIND_OK)
						{
							Bundle mBundle=new Bundle();
							mBundle.putInt("WeiBo", 1);
							UiUtility.GoActivityForResult(mActivity,MyQQLoginActivity.class,false, mBundle,200);
						}		
					}
				});
			}
			else
			{
				Bundle mBundle=new Bundle();
				mBundle.putInt("WeiBo", 1);
				UiUtility.GoActivityForResult(mActivity,MyQQLoginActivity.class,false, mBundle,200);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * onPause ends and onResume starts the same page name, so the two strings must stay identical
	 * for the page to be tracked.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("[广场]我(未登录)");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[广场]我(未登录)");
	}
	
	
	
}

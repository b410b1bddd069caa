/*
 * Both binds go through authorize, which gets the provider's answer as an Intent and hands it on
 * the main thread to OnSinaBindResult or OnTencetBindResult; these store the account fields in
 * UtilService, save them and call the pending listener once. Sharing reads the stored token, posts
 * through SocialStandIn.share, shows a toast and then reports to the listener if there is one.
 */
package com.obretro.img;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obretro.util.UtilService;
import com.aldezo.Utility.UiUtility;

import social.SocialStandIn;

/**
 * Binds Sina / Tencent weibo accounts (their tokens and names are kept in UtilService) and shares
 * to Sina, Tencent and WeChat, through the sign-in and share service of stubs/.
 */
public class ShareUtility
{
	/** OnBindListener results. */
	public static final int BIND_OK = 3;
	public static final int BIND_FAILED = 0;
	/** OnShareListener results. */
	public static final int SHARE_OK = 1;
	public static final int SHARE_FAILED = 0;

	/**
	 * Kept apart so each result method answers only its own bind.
	 */
	static final int REQUEST_SINA_BIND = 7301;
	static final int REQUEST_TENCENT_BIND = 7302;

	public interface OnBindListener
	{
		void OnResult(int result);
	}

	public interface OnShareListener
	{
		void OnResult(int result);
	}

	private Activity mActivity;
	private OnBindListener sinaListener;
	private OnBindListener tencentListener;

	public ShareUtility(Activity activity)
	{
		mActivity = activity;
	}

	public void BindSinaBlog(Activity activity, OnBindListener listener)
	{
		// Stored before authorize because the result methods call and clear it; a second bind
		// before the answer arrives replaces the first listener.
		sinaListener = listener;
		authorize(SocialStandIn.SINA, REQUEST_SINA_BIND);
	}

	public void BindTencentBlog(Activity activity, OnBindListener listener)
	{
		tencentListener = listener;
		authorize(SocialStandIn.TENCENT, REQUEST_TENCENT_BIND);
	}

	/**
	 * The authorisation answers like a screen started for a result: its result data comes back
	 * through On*BindResult on the UI thread.
	 */
	private void authorize(String provider, final int requestCode)
	{
		// Runs on the calling thread; no Intent counts as a cancelled bind.
		final Intent data = SocialStandIn.authorize(provider);
		final int resultCode = data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		// Posted even from the main thread, so the listener runs only after BindSinaBlog or
		// BindTencentBlog has returned.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (requestCode == REQUEST_SINA_BIND)
				{
					OnSinaBindResult(requestCode, resultCode, data);
				} else
				{
					OnTencetBindResult(requestCode, resultCode, data);
				}
			}
		});
	}

	/** Ignores every request code but the Sina bind's, and results with no bind pending. */
	public void OnSinaBindResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_SINA_BIND || sinaListener == null)
		{
			return;
		}
		OnBindListener listener = sinaListener;
		// Cleared before the callback, so a repeated result is ignored and the listener may start
		// a new bind itself.
		sinaListener = null;
		if (resultCode != Activity.RESULT_OK || data == null)
		{
			listener.OnResult(BIND_FAILED);
			return;
		}
		UtilService us = UtilService.Instance(mActivity);
		us.SINA_ACCESS_TOKEN = data.getStringExtra(SocialStandIn.EXTRA_TOKEN);
		us.SINA_BLOG_ID = data.getStringExtra(SocialStandIn.EXTRA_ID);
		us.Sina_USERNAME = data.getStringExtra(SocialStandIn.EXTRA_USERNAME);
		us.Sina_USER = data.getStringExtra(SocialStandIn.EXTRA_NICKNAME);
		// Saved before the listener runs, so the stored account is already in UtilService when it
		// is told.
		us.SaveConfig();
		listener.OnResult(BIND_OK);
	}

	/** Ignores every request code but the Tencent bind's, and results with no bind pending. */
	public void OnTencetBindResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_TENCENT_BIND || tencentListener == null)
		{
			return;
		}
		OnBindListener listener = tencentListener;
		tencentListener = null;
		if (resultCode != Activity.RESULT_OK || data == null)
		{
			listener.OnResult(BIND_FAILED);
			return;
		}
		UtilService us = UtilService.Instance(mActivity);
		us.QQ_ACCESS_TOKEN = data.getStringExtra(SocialStandIn.EXTRA_TOKEN);
		us.QQ_BLOG_ID = data.getStringExtra(SocialStandIn.EXTRA_ID);
		us.QQ_USERNAME = data.getStringExtra(SocialStandIn.EXTRA_USERNAME);
		us.QQ_NICK_NAME = data.getStringExtra(SocialStandIn.EXTRA_NICKNAME);
		us.SaveConfig();
		listener.OnResult(BIND_OK);
	}

	/** imageUrl may be null: then only the text is posted. */
	public void SendSinaShare(String content, String imageUrl, OnShareListener listener)
	{
		// Sina and Tencent posts carry no title or link, and scene 0.
		send(SocialStandIn.SINA, UtilService.Instance(mActivity).SINA_ACCESS_TOKEN, null, content, null, imageUrl, 0,
				listener);
	}

	public void SendTencentShare(String content, String imageUrl, OnShareListener listener)
	{
		send(SocialStandIn.TENCENT, UtilService.Instance(mActivity).QQ_ACCESS_TOKEN, null, content, null, imageUrl,
				0, listener);
	}

	/** Shares a web page link; scene 1 is the WeChat timeline (朋友圈). */
	public void SendWeiXinShare(String title, String description, String webpageUrl, String imageUrl, int scene)
	{
		// No token and no listener: the toast is the only report.
		send(SocialStandIn.WECHAT, null, title, description, webpageUrl, imageUrl, scene, null);
	}

	/** The callers ignore the result, so the outcome is shown here. */
	private void send(String provider, String token, String title, String text, String url, String imageUrl,
			int scene, OnShareListener listener)
	{
		// share runs on the calling thread, and its answer decides both the toast text and the
		// result code.
		boolean ok = SocialStandIn.share(provider, token, title, text, url, imageUrl, scene);
		UiUtility.Toast(mActivity, ok ? "分享成功" : "分享失败");
		if (listener != null)
		{
			listener.OnResult(ok ? SHARE_OK : SHARE_FAILED);
		}
	}
}

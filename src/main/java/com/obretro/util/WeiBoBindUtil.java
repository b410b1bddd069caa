/*
 * Builds one server request from the stored bind fields of the chosen weibo and, on its answer,
 * either makes the returned user current or shows the server's message.
 */
package com.obretro.util;

import android.content.Context;

import com.obretro.db.DataHelper;
import com.obretro.domain.UserInfo;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;

/**
 * Registers a new account or binds an existing one to the weibo identity that ShareUtility's bind
 * stored in UtilService (server kind "weiboreg"); on success that account becomes the current user.
 */
public class WeiBoBindUtil
{
	public interface RegisterListener
	{
		void OnResult(boolean IsSucessed);
	}

	/**
	 * weiBo: 1 Tencent Weibo, 0 Sina. type: 0/1 (Sina/Tencent) register the email with a new
	 * password, 2/3 bind the already registered email with its password.
	 */
	public static void RegisterBlog(final Context context, int weiBo, int type, String email, String pwd,
			final RegisterListener listener)
	{
		final UtilService us = UtilService.Instance(context);
		// Any weiBo other than 1 reads the Sina fields.
		String id = weiBo == 1 ? us.QQ_BLOG_ID : us.SINA_BLOG_ID;
		String userName = weiBo == 1 ? us.QQ_USERNAME : us.Sina_USERNAME;
		String nickName = weiBo == 1 ? us.QQ_NICK_NAME : us.Sina_USER;
		// The same RegisterQQ call serves both weibos; only the fields read above differ.
		DataHelper.Instance(context).RegisterQQ(context, id, type, userName, nickName, "", "", "", email, pwd, "",
				new AsynHelper.OnResultListener()
				{
					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam)
					{
						// Success needs status 1 and a user object, either missing is a failure;
						// listener must not be null, since it is called without a check.
						if (mParam.mStatus == 1 && mParam.GetData() != null)
						{
							us.SetCurUser((UserInfo) mParam.GetData());
							listener.OnResult(true);
						} else
						{
							// The caller shows nothing on failure, so the server's text is shown here.
							UiUtility.showAlertDialog(context, mParam.mText, "提示", false, null);
							listener.OnResult(false);
						}
					}
				});
	}
}

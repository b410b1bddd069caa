/*
 * Loads every field once in the constructor, from the preferences or from defaults, and lets
 * callers change the public fields directly; SaveConfig is what makes those changes last.
 * ShareUtility and WeiBoBindUtil write the bind and user fields through Instance and then
 * SaveConfig.
 */
package com.obretro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obretro.domain.UserInfo;

/**
 * The app's settings and session: the server addresses, the logged-in user and the third-party
 * bind tokens, kept in the "bobohaircfg" preferences. Myuid "" means nobody is logged in. The server addresses are read from the keys serverAddr,
 * ServerAddrImgShow and ServerAddrImgUpload; by default they point at the stand-in server on this
 * machine.
 */
public class UtilService {
	public static final String CFG = "bobohaircfg";
	public static final String DEF_SERVER = "http://127.0.0.1:8080";

	public String serverAddr;
	public String ServerAddrImgShow;
	public String ServerAddrImgUpload;

	public String Myuid = "";
	public String UserName = "";
	public String logo = "";

	public String QQ_ACCESS_TOKEN = "";
	public String QQ_BLOG_ID = "";
	public String QQ_USERNAME = "";
	public String QQ_NICK_NAME = "";
	public String SINA_ACCESS_TOKEN = "";
	public String SINA_BLOG_ID = "";
	public String Sina_USERNAME = "";
	public String Sina_USER = "";

	private Context mContext;
	private static UtilService mInstance = null;

	/**
	 * The one instance of the running application. A null context returns the existing instance;
	 * a context of another application (a new process start) loads the settings again.
	 */
	public static synchronized UtilService Instance(Context ctx) {
		// Instances are compared by application context, so all activities of one app share one
		// instance.
		Context app = ctx == null ? null : ctx.getApplicationContext();
		// A context with no application context is kept itself.
		if (app == null)
			app = ctx;
		// With no instance yet and a null context, one is built without context: all fields take
		// defaults and SaveConfig writes nothing.
		if (mInstance == null || (app != null && mInstance.mContext != app))
			mInstance = new UtilService(app);
		return mInstance;
	}

	private UtilService(Context ctx) {
		mContext = ctx;
		// A missing key yields the default, e.g. ServerAddrImgShow falls back to DEF_SERVER plus
		// "/img/".
		SharedPreferences sp = ctx == null ? null : ctx.getSharedPreferences(CFG, Context.MODE_PRIVATE);
		serverAddr = get(sp, "serverAddr", DEF_SERVER);
		ServerAddrImgShow = get(sp, "ServerAddrImgShow", DEF_SERVER + "/img/");
		ServerAddrImgUpload = get(sp, "ServerAddrImgUpload", DEF_SERVER);
		Myuid = get(sp, "Myuid", "");
		UserName = get(sp, "UserName", "");
		logo = get(sp, "logo", "");
		QQ_ACCESS_TOKEN = get(sp, "QQ_ACCESS_TOKEN", "");
		QQ_BLOG_ID = get(sp, "QQ_BLOG_ID", "");
		QQ_USERNAME = get(sp, "QQ_USERNAME", "");
		QQ_NICK_NAME = get(sp, "QQ_NICK_NAME", "");
		SINA_ACCESS_TOKEN = get(sp, "SINA_ACCESS_TOKEN", "");
		SINA_BLOG_ID = get(sp, "SINA_BLOG_ID", "");
		Sina_USERNAME = get(sp, "Sina_USERNAME", "");
		Sina_USER = get(sp, "Sina_USER", "");
	}

	private static String get(SharedPreferences sp, String key, String def) {
		return sp == null ? def : sp.getString(key, def);
	}

	/**
	 * Makes the given user the current one and saves it. A null user changes nothing.
	 */
	public void SetCurUser(UserInfo info) {
		if (info == null)
			return;
		// Myuid is taken as given, even null; SaveConfig turns a null into "".
		Myuid = info.Myuid;
		UserName = info.UserName == null ? "" : info.UserName;
		logo = info.logo == null ? "" : info.logo;
		SaveConfig();
	}

	/**
	 * Writes the user and the bind fields; a null Myuid (log-off) becomes "", as after a start while
	 * logged out.
	 */
	public void SaveConfig() {
		// Done before the context check so even an instance without context holds "" rather than
		// null.
		if (Myuid == null)
			Myuid = "";
		if (mContext == null)
			return;
		// The server addresses are never written here, only read by the constructor; commit stores
		// synchronously before returning.
		mContext.getSharedPreferences(CFG, Context.MODE_PRIVATE).edit()
				.putString("Myuid", Myuid)
				.putString("UserName", UserName)
				.putString("logo", logo)
				.putString("QQ_ACCESS_TOKEN", QQ_ACCESS_TOKEN)
				.putString("QQ_BLOG_ID", QQ_BLOG_ID)
				.putString("QQ_USERNAME", QQ_USERNAME)
				.putString("QQ_NICK_NAME", QQ_NICK_NAME)
				.putString("SINA_ACCESS_TOKEN", SINA_ACCESS_TOKEN)
				.putString("SINA_BLOG_ID", SINA_BLOG_ID)
				.putString("Sina_USERNAME", Sina_USERNAME)
				.putString("Sina_USER", Sina_USER)
				.commit();
	}
}

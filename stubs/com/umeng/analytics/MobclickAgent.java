/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (session and page statistics sent to
 * Umeng's service). The served com.umeng.sdk:analytics 7.5.3 fails under Robolectric 4.18.1 with a
 * VerifyError in com.umeng.commonsdk.UMConfigure (its bytecode lacks stack map frames), so this
 * stand-in reports nothing: every call is a no-op.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}

/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (session and page statistics sent to
 * Umeng's service). The served com.umeng.sdk:analytics 7.5.3 fails under Robolectric 4.18.1 with a
 * VerifyError in com.umeng.commonsdk.UMConfigure (its bytecode lacks stack map frames), so this
 * stand-in reports nothing. It only keeps the page calls in PAGES, for tests.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	/** The page calls so far, in order: "start " or "end " and the page name. */
	public static final List<String> PAGES = new ArrayList<String>();

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
		PAGES.add("start " + page);
	}

	public static void onPageEnd(String page) {
		PAGES.add("end " + page);
	}
}

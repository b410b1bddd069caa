/*
 * Shared test support for working with BoboServer. start brings up a fresh server, stores its
 * addresses in the app's settings, and clears the DataHelper and image-loader singletons. login
 * registers and logs in through DataHelper. waitUntil and settle pump Robolectric's main looper so
 * that results posted from background work get delivered. start must run before login, so that
 * login's DataHelper.Instance builds a new helper after the old one is cleared.
 */
package com.obretro.db;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.aldezo.Utility.AsynHelper.AsynRequestParam;
import com.aldezo.Utility.AsynHelper.OnResultListener;
import com.obretro.domain.UserInfo;
import com.obretro.util.UtilService;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.BoboServer;

/**
 * Test support: points the app at the stand-in server on a free port, and waits for the app's
 * background work while running its main looper.
 */
public final class TestServer {
	private TestServer() {
	}

	/** Starts a fresh stand-in server and writes its addresses into the app's settings. */
	public static String start(Context ctx) throws Exception {
		String addr = "http://127.0.0.1:" + BoboServer.start(0);
		ctx.getSharedPreferences("bobohaircfg", Context.MODE_PRIVATE).edit().putString("serverAddr", addr)
				.putString("ServerAddrImgShow", addr + "/img/").putString("ServerAddrImgUpload", addr).commit();
		// Without this, DataHelper.Instance could hand back a helper made for an earlier server.
		DataHelper.mHelper = null;
		freshImageCache();
		return addr;
	}

	/**
	 * Mounts the external storage and lets the image loader and its disk cache start anew: both are
	 * process singletons, and a test process runs many app starts.
	 */
	public static void freshImageCache() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each pair names a class under com.aldezo.Utility.ImageUtility and one of its static
		// fields. setAccessible lets a private field be written, and set(null, null) clears the
		// static value.
		for (String[] single : new String[][] { { "LoadImage", "_LoadImage" }, { "ImageSdCache", "ImageGetter" } }) {
			Field f = Class.forName("com.aldezo.Utility.ImageUtility." + single[0]).getDeclaredField(single[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	public static void stop() {
		BoboServer.stop();
	}

	/**
	 * Registers the account on the stand-in and logs it in as the app does (DataHelper.Login, then
	 * UtilService.SetCurUser); returns the user id.
	 */
	public static String login(final Context ctx, final String email, final String password) throws Exception {
		final AsynRequestParam[] box = new AsynRequestParam[1];
		OnResultListener keep = new OnResultListener() {
			public void OnResult(AsynRequestParam p) {
				box[0] = p;
			}
		};
		DataHelper.Instance(ctx).Register(ctx, email, password, keep);
		// Register's status is not checked here; the wait needs only that some result arrived.
		waitUntil(() -> box[0] != null);
		// Emptied so the next wait sees Login's result rather than the one Register left behind.
		box[0] = null;
		DataHelper.Instance(ctx).Login(ctx, email, password, keep);
		waitUntil(() -> box[0] != null);
		UserInfo user = (UserInfo) box[0].GetData();
		UtilService.Instance(ctx).SetCurUser(user);
		return user.Myuid;
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// The looper is idled before each check, so work already posted runs before the condition
		// is first tested.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Lets queued background replies arrive for a short while. */
	public static void settle() throws Exception {
		// Runs fifteen rounds of idling plus a 20 ms sleep, about 300 ms in all, with no condition
		// to end it early.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}

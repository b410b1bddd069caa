/*
 * Drives DataHelper's requests end to end against BoboServer, started in this process on a free
 * port. setUp writes that server's address into the app's settings and rebuilds the DataHelper
 * singleton. Each test then issues requests through await, which hands DataHelper a listener and
 * pumps Robolectric's main looper until the result arrives. The tests cover a login, a refused
 * login, a dropped connection, a private message landing in the local store, and profile image
 * uploads; the uploads are checked by reading the server's own maps.
 */
package com.obretro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.aldezo.Utility.AsynHelper.AsynRequestParam;
import com.aldezo.Utility.AsynHelper.OnResultListener;
import com.obretro.domain.SendPrivateInfo;
import com.obretro.domain.UserInfo;
import com.obretro.service.SendPrivateService;
import com.obretro.util.UtilService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import server.BoboServer;

/** DataHelper as the app calls it, against the stand-in server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
	private Context ctx;
	private DataHelper helper;
	/**
	 * Holds the last status passed to the send-complete listener. It stays null until DataHelper
	 * reports one, so the network-error test can tell a listener that was never called from any
	 * status.
	 */
	private Integer networkError;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// Port 0 lets BoboServer choose a free port. The returned port goes into the base URL, and
		// the image-show and upload addresses are derived from that URL.
		String addr = "http://127.0.0.1:" + BoboServer.start(0);
		// commit() writes synchronously, so the addresses are in place before the helper is built
		// below.
		ctx.getSharedPreferences("bobohaircfg", Context.MODE_PRIVATE).edit().putString("serverAddr", addr)
				.putString("ServerAddrImgShow", addr + "/img/").putString("ServerAddrImgUpload", addr).commit();
		// Clears the static singleton so Instance builds a new helper for this test instead of
		// handing back one made against an earlier test's server.
		DataHelper.mHelper = null;
		helper = DataHelper.Instance(ctx);
		helper.SetOnSendPostComplate(new DataHelper.SendPostComplateListener() {
			public void OnSendPostComplate(int status) {
				networkError = status;
			}
		});
	}

	@After
	public void tearDown() {
		// Stops the server that setUp started; noReplyReachesTheListenerAsNetWorkError has already
		// stopped it once by this point.
		BoboServer.stop();
	}

	/**
	 * Wraps one DataHelper call so that await can supply the listener the call reports to.
	 */
	interface Call {
		void run(OnResultListener l);
	}

	/** Runs one request and waits for its OnResult on the main looper. */
	private static AsynRequestParam await(Call call) throws Exception {
		// A one-slot array is used because the anonymous listener can capture only a final local,
		// yet it must hand the result back out.
		final AsynRequestParam[] box = new AsynRequestParam[1];
		call.run(new OnResultListener() {
			public void OnResult(AsynRequestParam p) {
				box[0] = p;
			}
		});
		// Polls for up to ten seconds. Each round runs whatever the request has posted to the main
		// looper, then sleeps 20 ms so the background work can go on. If time runs out, box[0]
		// stays null and null is returned.
		for (long end = System.currentTimeMillis() + 10000; box[0] == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return box[0];
	}

	private UserInfo register(final String email) throws Exception {
		// Registration must report status 1 before the login is attempted. The UserInfo then comes
		// back as the login result's data.
		assertEquals(1, await(new Call() {
			public void run(OnResultListener l) {
				helper.Register(ctx, email, "secret", l);
			}
		}).mStatus);
		return (UserInfo) await(new Call() {
			public void run(OnResultListener l) {
				helper.Login(ctx, email, "secret", l);
			}
		}).GetData();
	}

	@Test
	public void registerThenLoginGivesTheUserThatGetinfoReturns() throws Exception {
		final UserInfo user = register("li@hair.com");
		// Looks the user up by Myuid; the first entry of the returned list must be the same
		// account.
		AsynRequestParam info = await(new Call() {
			public void run(OnResultListener l) {
				helper.SelsceAllUserInfo(ctx, user.Myuid, l);
			}
		});
		UserInfo again = ((List<UserInfo>) info.GetData()).get(0);
		assertEquals(user.Uid, again.Uid);
		assertEquals(user.Myuid, again.Myuid);
		assertEquals("li@hair.com", again.UserName);

		// The same account with a wrong password must give status 0, the server's error text, and
		// no data.
		AsynRequestParam wrong = await(new Call() {
			public void run(OnResultListener l) {
				helper.Login(ctx, "li@hair.com", "wrong", l);
			}
		});
		assertEquals(0, wrong.mStatus);
		assertEquals("用户名或密码错误", wrong.mText);
		assertNull(wrong.GetData());
	}

	@Test
	public void noReplyReachesTheListenerAsNetWorkError() throws Exception {
		// With the server gone the request gets no reply. That must reach both listeners: the
		// send-complete listener with NetWorkError, and the request's own listener with status 0.
		BoboServer.stop();
		AsynRequestParam p = await(new Call() {
			public void run(OnResultListener l) {
				helper.Login(ctx, "li@hair.com", "secret", l);
			}
		});
		// Integer.valueOf keeps this an object comparison, so a networkError that is still null
		// fails the assertion instead of throwing while unboxing.
		assertEquals(Integer.valueOf(DataHelper.NetWorkError), networkError);
		assertEquals(0, p.mStatus);
	}

	@Test
	public void privateMessageArrivesInTheLocalStore() throws Exception {
		final UserInfo from = register("a@hair.com");
		final UserInfo to = register("b@hair.com");
		// Makes the sender the current user before the message is posted.
		UtilService.Instance(ctx).SetCurUser(from);
		assertEquals(1, await(new Call() {
			public void run(OnResultListener l) {
				helper.CommitPrivate(ctx, to.Myuid, from.Myuid, null, "你好", 0, l);
			}
		}).mStatus);

		// Switches to the recipient, whose local store starts with no messages, so SelectTopInfo
		// gives null.
		UtilService.Instance(ctx).SetCurUser(to);
		assertNull(SendPrivateService.SelectTopInfo(ctx));
		Call poll = new Call() {
			public void run(OnResultListener l) {
				String smid = SendPrivateService.SelectTopInfo(ctx);
				// Asks for messages after the newest stored id, or after "0" when nothing is
				// stored yet, so the first poll gets the whole inbox.
				helper.selectPrivate(ctx, to.Myuid, smid == null ? "0" : smid, l);
			}
		};
		// On the first poll the one message arrives. It is saved locally under the sender's Myuid
		// and counted as unread, and its ID becomes the newest stored id.
		assertEquals(1, ((List<?>) await(poll).GetData()).size());
		List<SendPrivateInfo> stored = SendPrivateService.queryAll(from.Myuid, ctx);
		assertEquals(1, stored.size());
		assertEquals("你好", stored.get(0).cText);
		assertEquals(from.Myuid, stored.get(0).Suid);
		assertEquals(1, SendPrivateService.UnRead(ctx));
		assertEquals(stored.get(0).ID, SendPrivateService.SelectTopInfo(ctx));
		// The next poll asks only for newer messages.
		assertTrue(((List<?>) await(poll).GetData()).isEmpty());
	}

	@Test
	public void profileSaveUploadsThePhotoApartFromTheLogo() throws Exception {
		final UserInfo user = register("li@hair.com");
		assertEquals(1, await(new Call() {
			public void run(OnResultListener l) {
				// Passes two bitmaps of different sizes, 20x20 and 30x40. The status must be 1
				// before the server's state is read.
				helper.PerfectUserInfo(ctx, user.Myuid, "li", "0", user.did, "1",
						Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888),
						Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888), l);
			}
		}).mStatus);
		// The stand-in keeps the posted paths; each must name an upload of its own.
		Object server = ReflectionHelpers.getStaticField(BoboServer.class, "cur");
		// users is keyed by Myuid, and each saved profile holds logo and photo paths. uploads is
		// keyed by upload path, so containsKey tells whether a posted path matches a real upload.
		Map<String, Object> saved = ReflectionHelpers.<Map<String, Map<String, Object>>> getField(server, "users")
				.get(user.Myuid);
		Map<String, byte[]> uploads = ReflectionHelpers.getField(server, "uploads");
		assertTrue(uploads.containsKey(saved.get("logo")));
		assertTrue(uploads.containsKey(saved.get("photo")));
		assertNotEquals(saved.get("logo"), saved.get("photo"));
	}
}

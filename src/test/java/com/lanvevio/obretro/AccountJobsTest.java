/*
 * Runs end-to-end account flows of the app under Robolectric against TestServer. These cover
 * login, registration, social binding, the message poll and its badges, log off, profile editing
 * with a camera avatar, QR scanning, follows, chats, the inbox, the task and work lists, the about
 * page and the store's own JUnit 3 suite. Each test boots MainActivity or a screen directly and
 * clicks its views. It follows screen changes by reading the started intents and feeding results
 * back with receiveResult. Requests finish on worker threads, so the helpers poll with
 * TestServer.waitUntil or settle while idling the main looper.
 */
package com.lanvevio.obretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldezo.Ui.PrewviewActivity;
import com.aldezo.Utility.AsynHelper.AsynRequestParam;
import com.aldezo.Utility.AsynHelper.OnResultListener;
import com.aldezo.Utility.ImageUtility.BoboImageUtility;
import com.aldezo.Widget.PullDownListView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obretro.db.DataHelper;
import com.obretro.db.MySqliteOpenHelper;
import com.obretro.db.SqliteServiceTest;
import com.obretro.db.TestServer;
import com.obretro.domain.SendPrivateInfo;
import com.obretro.domain.TaskInfo;
import com.obretro.domain.UserInfo;
import com.obretro.service.SendPrivateService;
import com.obretro.util.UtilService;

import junit.framework.TestResult;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** Account, user centre and private-message jobs, from MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * User ids the tests expect TestServer to hand out. TONY is the id that the preset password
	 * login yields, and both ids serve as the other party in follows, chats and messages.
	 */
	static final String TONY = "0000000011", KEVIN = "0000000012";
	/**
	 * The Robolectric application, taken afresh in every setUp.
	 */
	Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// Started before any activity so that the requests the screens make at start-up are
		// answered.
		TestServer.start(ctx);
		// The store's helper outlives a test's application: start from an empty store
		MySqliteOpenHelper.getInstance(ctx).getWritableDatabase().execSQL("delete from boboPrivate");
	}

	@After
	public void tearDown() {
		// Emptied again so that messages stored by one test cannot leak into the next through the
		// long-lived helper.
		MySqliteOpenHelper.getInstance(ctx).getWritableDatabase().execSQL("delete from boboPrivate");
		TestServer.stop();
		// Clears the social token system properties set by some tests; system properties are
		// JVM-wide and would otherwise reach later tests.
		for (String p : new String[] { "sina", "tencent" })
			System.clearProperty("social." + p + ".token");
	}

	// ------------------------------------------------------------------ helpers

	/** Opens a menu row of a MainActivity and lets the new content come up. */
	static void menu(MainActivity a, int row) {
		// performClick runs the row's listener synchronously; the idle then runs what the click
		// posted, such as the swap of the content fragment.
		a.findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	MainActivity main() throws Exception {
		// setup takes the activity through create, start and resume; settle then waits for the
		// requests those callbacks started.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.settle();
		return a;
	}

	static Fragment content(MainActivity a) {
		// Idles first so that committed fragment transactions are applied before content_frame is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** The text of the alert that the app shows next, after its progress dialog. */
	static String dialogText() throws Exception {
		// Waits for a dialog that has a message view. The progress dialog that appears first does
		// not match, so the wait lasts until the alert replaces it as the latest dialog.
		TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}

	static <T extends Activity> T open(Class<T> cls, Intent i) throws Exception {
		T a = Robolectric.buildActivity(cls, i).setup().get();
		TestServer.settle();
		return a;
	}

	/** The next screen a started, waiting for a worker thread that starts it. */
	static IntentForResult next(Activity a) throws Exception {
		// Up to 500 rounds of an idle followed by a 10 ms sleep, about five seconds in all. Each
		// round drains the main looper so that a start posted from a worker thread is seen.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Each call takes the next started intent off the shadow's queue, so one start is
			// returned only once.
			IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
			if (r != null)
				return r;
			Thread.sleep(10);
		}
		throw new AssertionError("nothing started");
	}

	/** The user centre, opened from the menu of a MainActivity. */
	MyCenterFragment centre(MainActivity a) throws Exception {
		menu(a, R.id.my_center);
		final MyCenterFragment f = (MyCenterFragment) content(a);
		// The centre fills in the user name only after its request returns, so an empty name means
		// the load has not finished.
		TestServer.waitUntil(() -> text(f.getView(), R.id.user_name).length() > 0);
		return f;
	}

	AsynRequestParam await(java.util.function.Consumer<OnResultListener> call) throws Exception {
		final AsynRequestParam[] box = new AsynRequestParam[1];
		// The lambda serves as the OnResultListener. Whichever thread calls it stores the
		// parameter, and waitUntil watches the box until it is set.
		call.accept(p -> box[0] = p);
		TestServer.waitUntil(() -> box[0] != null);
		return box[0];
	}

	void send(String from, String to, String text) throws Exception {
		// Fails the test unless the commit's result carries mStatus 1.
		assertEquals(1, await(l -> DataHelper.Instance(ctx).CommitPrivate(ctx, to, from, null, text, 0, l)).mStatus);
	}

	static SendPrivateInfo msg(String id, String from, String fromName, String to, String text) {
		// Only the id, sender id, sender name, receiver and text vary. Every other field is fixed,
		// so the inbox test's messages differ only in who sent what to whom.
		return new SendPrivateInfo("", id, from, fromName, "", to, "", "", "2026-01-01 10:00", text, "", 0, 1, 0);
	}

	// ------------------------------------------------------------------ jobs

	/** The login chooser opens the account login, which logs in and swaps in the user centre. */
	@Test
	public void loginFromTheChooserShowsTheUserCentre() throws Exception {
		MainActivity a = main();
		menu(a, R.id.my_center);
		// While logged out, the centre entry shows the login chooser, CenterFragment, and not
		// MyCenterFragment.
		assertTrue(content(a) instanceof CenterFragment);
		a.findViewById(R.id.not_login).performClick();
		IntentForResult toLogin = next(a);
		// The chooser starts the login with request code 200, and the login later finishes with
		// result code 200.
		assertEquals(200, toLogin.requestCode);
		MyNotLoginActivity login = open(MyNotLoginActivity.class, toLogin.intent);

		// An empty form is refused with a toast before any request is made.
		login.findViewById(R.id.login).performClick();
		assertEquals("信息输入不完整，请重新输入！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.user_name, "1@stylist.example");
		type(login, R.id.user_pwd, "wrong");
		// A wrong password reaches the server and comes back as an alert, not as a toast.
		login.findViewById(R.id.login).performClick();
		assertEquals("用户名或密码错误", dialogText());

		type(login, R.id.user_pwd, "stylist");
		login.findViewById(R.id.login).performClick();
		TestServer.waitUntil(() -> login.isFinishing());
		assertEquals(200, shadowOf(login).getResultCode());
		// Robolectric does not route the login's result back to MainActivity on its own, so it is
		// delivered by hand with the same code.
		shadowOf(a).receiveResult(toLogin.intent, 200, null);
		final MyCenterFragment f = (MyCenterFragment) content(a);
		TestServer.waitUntil(() -> "Tony 老师".equals(text(f.getView(), R.id.user_name)));
		// The logged-in user's id is kept in UtilService's Myuid.
		assertEquals(TONY, UtilService.Instance(ctx).Myuid);
	}

	/** Register, log in, then "success" opens the user centre and "my information" the profile. */
	@Test
	public void registerLogsInAndLeadsToCentreAndProfile() throws Exception {
		// The controller is kept so that newIntent can later deliver the success screen's intent
		// to this running MainActivity.
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = mc.get();
		menu(a, R.id.my_center);
		a.findViewById(R.id.not_login).performClick();
		MyNotLoginActivity login = open(MyNotLoginActivity.class, next(a).intent);
		login.findViewById(R.id.register).performClick();
		MyRegisterActivity reg = open(MyRegisterActivity.class, next(login).intent);
		type(reg, R.id.et_email, "new@mail.com");
		type(reg, R.id.et_pwd, "secret");
		type(reg, R.id.et_repwd, "secret");
		reg.findViewById(R.id.next).performClick();
		// A valid form registers the account and starts the success screen; by then UserName
		// already holds the new email.
		Intent toDone = next(reg).intent;
		assertEquals(MyRegisterSuccessActivity.class.getName(), toDone.getComponent().getClassName());
		assertEquals("new@mail.com", UtilService.Instance(ctx).UserName);

		MyRegisterSuccessActivity done = open(MyRegisterSuccessActivity.class, toDone);
		done.findViewById(R.id.my_information).performClick();
		Intent toProfile = next(done).intent;
		assertEquals(MyOwnInformationActivity.class.getName(), toProfile.getComponent().getClassName());
		assertEquals("new@mail.com", ((UserInfo) toProfile.getSerializableExtra("userInfo")).UserName);
		done.findViewById(R.id.success).performClick();
		Intent back = next(done).intent;
		// The returned intent carries type 1. Delivered through newIntent, it brings the user
		// centre up with the new account.
		assertEquals(1, back.getIntExtra("type", 0));
		mc.newIntent(back);
		final MyCenterFragment f = (MyCenterFragment) content(a);
		TestServer.waitUntil(() -> "new@mail.com".equals(text(f.getView(), R.id.user_name)));
	}

	/** The register form's checks, in their order; only a form that passes them reaches the server. */
	@Test
	public void registerFormChecks() throws Exception {
		MyRegisterActivity reg = open(MyRegisterActivity.class, new Intent());
		// Each row holds an email, a password, its repeat and the expected toast, one row per
		// check in order: an empty field, the email format, the password length, then a mismatch.
		// " abc  " is six characters yet is still refused as too short, so the length is judged on
		// the trimmed three.
		String[][] cases = { { "", "secret", "secret", "信息输入不完整，请重新输入" },
				{ "new@mail", "secret", "secret", "邮箱格式不正确" }, { "new@mail.com", " abc  ", " abc  ", "密码强度太弱，必须大于5位" },
				{ "new@mail.com", "secret", "secre7", "两次密码不一致，请重新输入！" } };
		for (String[] c : cases) {
			type(reg, R.id.et_email, c[0]);
			type(reg, R.id.et_pwd, c[1]);
			type(reg, R.id.et_repwd, c[2]);
			reg.findViewById(R.id.next).performClick();
			// Every case fails before any request, so each result is read from the latest toast.
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// A taken email gets the server's text
		TestServer.login(ctx, "taken@mail.com", "secret");
		type(reg, R.id.et_email, "taken@mail.com");
		// The password field still holds "secret" from the last case, so only the repeat needs
		// resetting to match it.
		type(reg, R.id.et_repwd, "secret");
		reg.findViewById(R.id.next).performClick();
		assertEquals("该邮箱已注册", dialogText());
	}

	/** The Sina row binds through the sign-in service, then an unknown email registers; a known one asks for its password. */
	@Test
	public void weiboAccountRegistersOrBindsAndShowsInCentre() throws Exception {
		// The token, account id and nickname that the social sign-in picks up; the id and nickname
		// are checked in SINA_BLOG_ID and in the centre.
		System.setProperty("social.sina.token", "tok");
		System.setProperty("social.sina.id", "sina-1");
		System.setProperty("social.sina.nickname", "微博小王");
		MainActivity a = main();
		menu(a, R.id.my_center);
		a.findViewById(R.id.sina_login).performClick();
		IntentForResult toQQ = next(a);
		// The bind screen is started with a WeiBo extra of 0; the no-server test opens the screen
		// with the same extra.
		assertEquals(0, toQQ.intent.getIntExtra("WeiBo", -1));
		assertEquals("sina-1", UtilService.Instance(ctx).SINA_BLOG_ID);

		// A known email: the password row shows, and the typed password binds
		MyQQLoginActivity known = open(MyQQLoginActivity.class, toQQ.intent);
		type(known, R.id.user_email, "1@stylist.example");
		known.findViewById(R.id.my_validate).performClick();
		// A known email reveals the password row only after the server has answered.
		TestServer.waitUntil(() -> known.findViewById(R.id.show_pwd).getVisibility() == View.VISIBLE);
		type(known, R.id.user_pwd, "stylist");
		known.findViewById(R.id.success).performClick();
		TestServer.waitUntil(() -> known.isFinishing());
		assertEquals(TONY, UtilService.Instance(ctx).Myuid);

		// An empty email gets the server's refusal: no account, the screen stays
		MyQQLoginActivity none = open(MyQQLoginActivity.class, toQQ.intent);
		// No email is typed; the refusal comes back from the server as an alert.
		none.findViewById(R.id.my_validate).performClick();
		assertEquals("请填写邮箱和密码", dialogText());
		assertFalse(none.isFinishing());
		// The failed bind leaves the earlier TONY login in place.
		assertEquals(TONY, UtilService.Instance(ctx).Myuid);

		// An unknown email registers with a generated password
		MyQQLoginActivity qq = open(MyQQLoginActivity.class, toQQ.intent);
		type(qq, R.id.user_email, "wang@mail.com");
		qq.findViewById(R.id.my_validate).performClick();
		// An unknown email finishes the screen with code 200 without any password being typed.
		TestServer.waitUntil(() -> qq.isFinishing());
		assertEquals(200, shadowOf(qq).getResultCode());
		shadowOf(a).receiveResult(toQQ.intent, 200, null);
		final MyCenterFragment f = (MyCenterFragment) content(a);
		// The centre shows the social nickname as the user name.
		TestServer.waitUntil(() -> "微博小王".equals(text(f.getView(), R.id.user_name)));
	}

	/** With no server, the email check fails with an alert, and the bind screen stays. */
	@Test
	public void weiboEmailCheckWithoutServerShowsAlert() throws Exception {
		// main() also waits for MainActivity's start-up requests to settle before the server is
		// stopped.
		main();
		MyQQLoginActivity qq = open(MyQQLoginActivity.class, new Intent().putExtra("WeiBo", 0));
		type(qq, R.id.user_email, "wang@mail.com");
		// Stopped only after the bind screen has opened, so the email check is the only request
		// that meets the stopped server.
		TestServer.stop();
		qq.findViewById(R.id.my_validate).performClick();
		// Any alert satisfies this wait; its text is not checked.
		dialogText();
		assertFalse(qq.isFinishing());
	}

	/** The poll stores incoming messages and sets both unread badges; it repeats every minute. */
	@Test
	public void pollStoresMessagesSetsBadgesAndRepeats() throws Exception {
		// Both accounts must exist on the server before the message is sent. The later login
		// leaves the second account as the current user, as the centre's name check below shows.
		String tony = TestServer.login(ctx, "1@stylist.example", "stylist");
		String me = TestServer.login(ctx, "me@mail.com", "secret");
		send(tony, me, "你好");
		MainActivity a = main();
		// The first poll runs at start-up; MainActivity's ReadCount badge shows once the message
		// is stored.
		TestServer.waitUntil(() -> a.findViewById(R.id.ReadCount).getVisibility() == View.VISIBLE);
		assertEquals("你好", SendPrivateService.queryAll(tony, ctx).get(0).cText);
		MyCenterFragment f = centre(a);
		assertEquals("me@mail.com", text(f.getView(), R.id.user_name));
		assertEquals("积分:0", text(f.getView(), R.id.user_scorenum));
		final View badge = f.getView().findViewById(R.id.readcount);
		// The centre's badge is set by the next poll, a minute later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		TestServer.waitUntil(() -> "1".equals(((TextView) badge).getText().toString()));
		assertEquals(View.VISIBLE, badge.getVisibility());

		send(tony, me, "在吗");
		// A new message leaves the badge at 1 after settle; it changes to 2 only when the next
		// poll runs a minute later.
		TestServer.settle();
		assertEquals("1", ((TextView) badge).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		TestServer.waitUntil(() -> "2".equals(((TextView) badge).getText().toString()));
	}

	/**
	 * A long press on log off shows the login chooser again and leaves the app logged out, as a
	 * start does; the poll goes on and picks up the next login.
	 */
	@Test
	public void logOffLeavesTheAppLoggedOutAndThePollFollowsTheNextLogin() throws Exception {
		String tony = TestServer.login(ctx, "1@stylist.example", "stylist");
		TestServer.login(ctx, "me@mail.com", "secret");
		MainActivity a = main();
		centre(a);
		// Waits until the poll runnable is queued on MainActivity's static handler, so that log
		// off happens with a poll pending.
		TestServer.waitUntil(() -> MainActivity.handler.hasCallbacks(a.run));
		// Log off answers a long press, not a click.
		a.findViewById(R.id.log_off).performLongClick();
		assertTrue(content(a) instanceof CenterFragment);
		assertEquals("用户登录", a.getTitleBar().getTitleTextButton().getText().toString());
		Intent in = new Intent().putExtra("pageId", 0).putExtra("info", new TaskInfo());
		// Each task screen refuses a logged-out user on start with the same toast.
		for (Class<?> task : new Class<?>[] { TaskFindActivity.class, TaskChangeActivity.class, TaskHelpActivity.class }) {
			Robolectric.buildActivity(task.asSubclass(Activity.class), in).setup();
			assertEquals("您目前还没有登录，先随便逛逛吧！", ShadowToast.getTextOfLatestToast());
		}
		// The comment screen starts normally and refuses only when commit is clicked.
		Robolectric.buildActivity(TaskSelectCommentActivity.class, in).setup().get().findViewById(R.id.commit_comment).performClick();
		assertEquals("您目前还没有登录,不能评论！", ShadowToast.getTextOfLatestToast());

		// Sixty-one seconds runs the pending poll while logged out; settle lets its request
		// finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		TestServer.settle();
		// A login made while the app is running; the next poll must pick up this user's messages.
		String other = TestServer.login(ctx, "other@mail.com", "pw");
		send(tony, other, "你好");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		TestServer.waitUntil(() -> a.findViewById(R.id.ReadCount).getVisibility() == View.VISIBLE);
		assertEquals("你好", SendPrivateService.queryAll(tony, ctx).get(0).cText);
	}

	/** A new name, sex, city, price and camera avatar are saved, and a Sina bind shows "已绑定". */
	@Test
	public void editProfileSavesAndBinds() throws Exception {
		// External storage is reported as mounted so that the avatar flow can use it for the
		// camera file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestServer.login(ctx, "me@mail.com", "secret");
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = mc.get();
		MyCenterFragment f = centre(a);
		f.getView().findViewById(R.id.user_logo).performClick();
		IntentForResult toProfile = next(a);
		// The centre opens the profile screen with request code 111.
		assertEquals(111, toProfile.requestCode);
		MyOwnInformationActivity p = open(MyOwnInformationActivity.class, toProfile.intent);

		type(p, R.id.ownName, "新名字");
		p.findViewById(R.id.ownSex).performClick();
		// Each picker's OK keeps the wheel's first choice. For sex that is 男, saved as Sex "0";
		// for price it is the value saved as pairprice "1".
		ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
		assertEquals("男", text(p, R.id.ownSex));
		p.findViewById(R.id.txvCity).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
		assertTrue(text(p, R.id.txvCity).length() > 0);
		p.findViewById(R.id.txvPrice).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();

		// The avatar: camera, preview, crop
		p.findViewById(R.id.imvLogo).performClick();
		IntentForResult cam = next(p);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
		// The test itself writes a 30x30 PNG to the output path named in the capture intent, then
		// reports RESULT_OK.
		Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new java.io.FileOutputStream(new File(out.getPath())));
		shadowOf(p).receiveResult(cam.intent, Activity.RESULT_OK, null);
		// After the capture the screen opens a preview, then a crop request whose result brings a
		// 200x250 bitmap in the data extra.
		IntentForResult toPreview = next(p);
		PrewviewActivity prev = open(PrewviewActivity.class, toPreview.intent);
		prev.findViewById(R.id.btnprewok).performClick();
		shadowOf(p).receiveResult(toPreview.intent, Activity.RESULT_OK, null);
		IntentForResult crop = next(p);
		assertEquals(BoboImageUtility.PICKED_PICTURE_CROP, crop.requestCode);
		shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 250, Bitmap.Config.ARGB_8888)));

		p.findViewById(R.id.ownOk).performClick();
		Intent back = next(p).intent;
		// The returned intent carries type 2; delivered through newIntent, it makes the centre
		// show the new name.
		assertEquals(2, back.getIntExtra("type", 0));
		mc.newIntent(back);
		TestServer.waitUntil(() -> "新名字".equals(text(f.getView(), R.id.user_name)));
		f.getView().findViewById(R.id.user_logo).performClick();
		// Reopening the profile hands over what was saved, in the userInfo extra.
		UserInfo saved = (UserInfo) next(a).intent.getSerializableExtra("userInfo");
		assertEquals("0", saved.Sex);
		assertEquals("1", saved.pairprice);
		assertTrue(saved.logo, saved.logo.endsWith(".jpg"));

		// With a token set, clicking the bind row finishes the binding without any sign-in screen,
		// and the row changes to 已绑定.
		System.setProperty("social.sina.token", "tok");
		assertEquals("未绑定", text(p, R.id.sina_bind));
		p.findViewById(R.id.sina_bind).performClick();
		TestServer.waitUntil(() -> "已绑定".equals(text(p, R.id.sina_bind)));
	}

	/** A user centre whose user info can't be had (the server is gone) tells it in an alert. */
	@Test
	public void centreTellsAFailedUserInfoLoad() throws Exception {
		TestServer.login(ctx, "me@mail.com", "secret");
		MainActivity a = main();
		// Stopped after start-up, so only the centre's user-info request fails.
		TestServer.stop();
		menu(a, R.id.my_center);
		// The failed load's alert is expected to carry an empty message text.
		assertEquals("", dialogText());
	}

	/** A QR code in the camera's preview frames is decoded and its text shown. */
	@Test
	public void scanDecodesQrCodeFromPreview() throws Exception {
		TestServer.login(ctx, "me@mail.com", "secret");
		// Camera permission is granted so that the scan screen can open its camera.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		MainActivity a = main();
		centre(a).getView().findViewById(R.id.scan).performClick();
		CodeScanActivity scan = open(CodeScanActivity.class, next(a).intent);
		// The scan screen's private camera field, read to learn the preview size.
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Encoded at exactly the preview size so that each pixel of the matrix maps to one pixel
		// of the frame.
		BitMatrix qr = new QRCodeWriter().encode("http://bobo.example/u/11", BarcodeFormat.QR_CODE, size.width, size.height);
		// An NV21 frame is a full luma plane followed by half as many chroma bytes, so
		// width*height*3/2; for example, 640x480 gives 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				nv21[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
		// The camera shadow hands the frame to the screen's preview callback, as a real camera
		// would.
		shadowOf(camera).invokePreviewCallback(nv21);
		TestServer.waitUntil(() -> "http://bobo.example/u/11".equals(text(scan, R.id.textView1)));
	}

	/** The followed list; unfollow removes the row, the message button opens the chat. */
	@Test
	public void attentionListUnfollowsAndOpensChat() throws Exception {
		String me = TestServer.login(ctx, "me@mail.com", "secret");
		// Both accounts are followed through the server before the list screen loads.
		for (String oid : new String[] { TONY, KEVIN })
			assertEquals(1, await(l -> DataHelper.Instance(ctx).PreciseWorksAttention(ctx, 0, me, oid, l)).mStatus);
		MainActivity a = main();
		centre(a).getView().findViewById(R.id.my_attention).performClick();
		MyAttentionActivity att = open(MyAttentionActivity.class, next(a).intent);
		final ListView list = ((PullDownListView) att.findViewById(R.id.lvAttentionList)).mListView;
		// Counts data rows only, leaving out the pull view's header and footer.
		TestServer.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		// Builds a row view straight from the screen's adapter so that its buttons can be clicked
		// directly.
		View row = att.adapter.getView(0, null, list);
		assertEquals("Tony 老师", text(row, R.id.attention_bname));
		row.findViewById(R.id.attention_private_img).performClick();
		Intent chat = next(att).intent;
		assertEquals(MySendPrivateActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(TONY, chat.getStringExtra("Ruid"));

		// Unfollowing the first row leaves one row, the KEVIN account.
		row.findViewById(R.id.unattention_img).performClick();
		TestServer.waitUntil(() -> att.adapter.getCount() == 1);
		assertEquals("Kevin", text(att.adapter.getView(0, null, list), R.id.attention_bname));
	}

	/** The chat sends text on Enter and a picture (uploaded first); the poll brings both into the store. */
	@Test
	public void chatSendsTextAndPicture() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String me = TestServer.login(ctx, "me@mail.com", "secret");
		// Opened directly, with the Ruid extra naming the other party.
		MySendPrivateActivity chat = open(MySendPrivateActivity.class, new Intent().putExtra("Ruid", TONY));
		EditText box = (EditText) chat.findViewById(R.id.commit_content);
		box.setText("你好");
		// Enter sends the text; on success the screen shows a toast and clears the box.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The toast text includes its padding spaces and must match exactly.
		TestServer.waitUntil(() -> "    发送成功.      ".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", box.getText().toString());

		chat.findViewById(R.id.iv_more).performClick();
		LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.buttonGroup);
		// The second button in the dialog's buttonGroup starts the picture pick whose result is
		// fed in below.
		items.getChildAt(1).performClick();
		IntentForResult pick = next(chat);
		File pic = new File(ctx.getCacheDir(), "pick.png");
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(pic));
		// The picked file comes back as a file Uri in the result's data.
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		IntentForResult toPreview = next(chat);
		open(PrewviewActivity.class, toPreview.intent).findViewById(R.id.btnprewok).performClick();
		shadowOf(chat).receiveResult(toPreview.intent, Activity.RESULT_OK, null);
		// The text and the picture now make two rows in the chat.
		assertEquals(2, ((ListView) chat.findViewById(R.id.private_list)).getAdapter().getCount());

		main();
		// Starting MainActivity runs the poll that brings both sent messages into the local store.
		TestServer.waitUntil(() -> SendPrivateService.queryAll(TONY, ctx).size() == 2);
		SendPrivateInfo img = SendPrivateService.queryAll(TONY, ctx).get(1);
		// Type 1 marks a picture message; its URL is the uploaded .jpg name.
		assertEquals(1, img.type);
		assertTrue(img.cImgurl, img.cImgurl.endsWith(".jpg"));
		assertEquals(me, img.Suid);
		// Messages the user sent do not count as unread.
		assertEquals(0, SendPrivateService.UnRead(ctx));
	}

	/** The inbox groups by the other party (system sender with the app icon), opens a chat read, deletes in edit mode. */
	@Test
	public void inboxGroupsOpensAndDeletes() throws Exception {
		String me = TestServer.login(ctx, "me@mail.com", "secret");
		// Five messages: four involve the current user, one of them sent by that user, and the
		// fifth is between two other ids.
		SendPrivateService.AddPrivate(ctx, msg("0000000101", TONY, "Tony", me, "一"));
		SendPrivateService.AddPrivate(ctx, msg("0000000102", me, "me", TONY, "二"));
		SendPrivateService.AddPrivate(ctx, msg("0000000103", "0", "系统消息", me, "欢迎"));
		SendPrivateService.AddPrivate(ctx, msg("0000000104", KEVIN, "Kevin", me, "三"));
		SendPrivateService.AddPrivate(ctx, msg("0000000105", KEVIN, "Kevin", "0000000099", "not mine"));
		// Four of the five stored messages count as unread.
		assertEquals(4, SendPrivateService.UnRead(ctx));
		MainActivity a = main();
		centre(a).getView().findViewById(R.id.my_private).performClick();
		MyAcceptPrivateActivity inbox = open(MyAcceptPrivateActivity.class, next(a).intent);
		ListView lv = (ListView) inbox.findViewById(R.id.private_lv);
		// Three groups, one for each other party: the system sender "0", TONY and KEVIN. The
		// message not addressed to the current user forms no group of its own.
		assertEquals(3, lv.getAdapter().getCount());
		// The system sender comes first and is shown with the app's icon drawable.
		View sys = lv.getAdapter().getView(0, null, lv);
		assertEquals("系统消息", text(sys, R.id.attention_bname));
		assertEquals(R.drawable.icon, shadowOf(((android.widget.ImageView) sys.findViewById(R.id.attention_photo)).getDrawable()).getCreatedFromResId());
		assertEquals("Tony", text(lv.getAdapter().getView(1, null, lv), R.id.attention_bname));

		// Position 1 is TONY's group. Opening it marks its one received message as read, so the
		// count drops from 4 to 3.
		lv.performItemClick(null, 1, 1);
		Intent toChat = next(inbox).intent;
		assertEquals(TONY, toChat.getStringExtra("Ruid"));
		MySendPrivateActivity chat = open(MySendPrivateActivity.class, toChat);
		assertEquals(2, ((ListView) chat.findViewById(R.id.private_list)).getAdapter().getCount());
		assertEquals(3, SendPrivateService.UnRead(ctx));

		// Edit mode relabels the button and shows each row's delete panel.
		inbox.findViewById(R.id.private_edit).performClick();
		View kevin = lv.getAdapter().getView(2, null, lv);
		assertEquals("取消编辑", text(inbox, R.id.private_edit));
		assertEquals(View.VISIBLE, kevin.findViewById(R.id.panl_delete).getVisibility());
		// Deleting KEVIN's group removes the group's row and its stored messages.
		kevin.findViewById(R.id.panl_delete).performClick();
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals(0, SendPrivateService.queryAll(KEVIN, ctx).size());
	}

	/** My tasks, paged by the footer, open their details. */
	@Test
	public void myTasksPageAndOpenDetails() throws Exception {
		String me = TestServer.login(ctx, "me@mail.com", "secret");
		// Eleven tasks, one more than the first page holds, so a second page is needed.
		for (int i = 0; i < 11; i++) {
			final String text = "任务" + i;
			assertEquals(1, await(l -> DataHelper.Instance(ctx).SetCommitFind(ctx, me, 1, text, "", "", "440300", "1", "1", "0", 0, l)).mStatus);
		}
		MainActivity a = main();
		centre(a).getView().findViewById(R.id.my_task).performClick();
		MyTaskActivity tasks = open(MyTaskActivity.class, next(a).intent);
		PullDownListView pull = (PullDownListView) tasks.findViewById(R.id.my_task_lvCommentList);
		ListView list = pull.mListView;
		// The first page shows 10 rows and the load-more footer.
		TestServer.waitUntil(() -> list.getFooterViewsCount() == 1 && rows(list) == 10);
		((View) ReflectionHelpers.getField(pull, "foot")).performClick();
		TestServer.waitUntil(() -> rows(list) == 11);
		// A short last page removes the footer.
		assertEquals(0, list.getFooterViewsCount());
		// The eleventh data row, just past the header, holds 任务0, so the list shows the newest
		// task first.
		list.performItemClick(null, list.getHeaderViewsCount() + 10, 0);
		Intent detail = next(tasks).intent;
		assertEquals(TaskStrollDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("任务0", ((com.obretro.domain.TaskInfo) detail.getSerializableExtra("info")).CONTENT);
	}

	/** My works list and open their details. */
	@Test
	public void myWorksOpenDetails() throws Exception {
		TestServer.login(ctx, "1@stylist.example", "stylist");
		MainActivity a = main();
		centre(a).getView().findViewById(R.id.my_work).performClick();
		MyWorkActivity works = open(MyWorkActivity.class, next(a).intent);
		ListView list = ((PullDownListView) works.findViewById(R.id.lvWorkList)).mListView;
		// The account that logs in as TONY has four works on the server.
		TestServer.waitUntil(() -> rows(list) == 4);
		// The first data row, directly after the header.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detail = next(works).intent;
		assertEquals(PreciseDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertNotNull(detail.getSerializableExtra("maininfo"));
	}

	/**
	 * A list with no adapter yet counts as 0 rows, so waitUntil can poll it before the data
	 * arrives.
	 */
	static int rows(ListView l) {
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** The menu's about entry shows the about page that ships with the app. */
	@Test
	public void aboutShowsTheAboutPage() throws Exception {
		MainActivity a = main();
		menu(a, R.id.my_setting);
		android.webkit.WebView web = (android.webkit.WebView) content(a).getView().findViewById(R.id.webview);
		// The settings entry loads the bundled about page from assets.
		assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
		// Opening the asset fails the test if the file is not packaged.
		ctx.getAssets().open("about.html").close();
	}

	/** The store's own JUnit 3 test case runs its five tests against the local store, and they pass. */
	@Test
	public void sqliteServiceTestRuns() throws Exception {
		// A user is logged in first; the JUnit 3 tests then run against the same store and
		// session.
		TestServer.login(ctx, "me@mail.com", "secret");
		// junit.textui.TestRunner runs the JUnit 3 suite inside this JUnit 4 test and returns its
		// TestResult.
		TestResult result = TestRunner.run(new TestSuite(SqliteServiceTest.class));
		assertEquals(5, result.runCount());
		assertTrue(result.wasSuccessful());
	}
}

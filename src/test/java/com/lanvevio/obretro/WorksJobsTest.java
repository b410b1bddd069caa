/*
 * Drives the featured works screens end to end under Robolectric, with TestServer started in setUp
 * and stopped in tearDown around every test. The helpers build on each other: home builds
 * MainActivity and waits for the wall's first page, details taps a wall row and builds the screen
 * it started, and comments goes one step further to the comment screen. open turns an activity's
 * next started intent into a built activity. Tests act through views, the main looper, toasts and
 * dialogs, and read the server's lists by reflection through state. Tests that need a user call
 * TestServer.login before opening the screen, or open it again afterwards.
 */
package com.lanvevio.obretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldezo.Utility.BoboUtility;
import com.aldezo.Widget.PullDownListBase;
import com.aldezo.Widget.PullDownListView;
import com.aldezo.Widget.PullDownMulitListView;
import com.obretro.db.TestServer;
import com.obretro.img.ShareUtility;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import social.SocialStandIn;

/**
 * The featured works jobs, each reached from MainActivity against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksJobsTest {
	/**
	 * Shared by the helpers: home assigns main and wall, and details, comments and the tests read
	 * them, so home must run before any of these.
	 */
	Application app;
	MainActivity main;
	PullDownMulitListView wall;

	@Before
	public void setUp() throws Exception {
		// The same application is handed to TestServer.login and to DataHelper, so logins and
		// posted comments act on one context.
		app = RuntimeEnvironment.getApplication();
		TestServer.start(app);
		// The field is static, so it outlives each test's activities; it is reset here to keep one
		// test's value out of the next.
		MainActivity.classFiyInfo = null;
	}

	@After
	public void tearDown() {
		// Runs even when a test fails, so the next test's start always follows a stop.
		TestServer.stop();
	}

	/** Starts the app and waits for the wall's first page. */
	void home() throws Exception {
		// setup() takes the activity through create, start and resume, so the wall's first load
		// has been requested by the time it returns.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		wall = (PullDownMulitListView) main.findViewById(R.id.Precise_MulitList);
		// The page arrives asynchronously, so the count is awaited rather than read straight after
		// setup; settle then lets the work queued after the load finish.
		TestServer.waitUntil(() -> wall.mListView.getAdapter().getCount() > 0);
		TestServer.settle();
	}

	/** Taps the wall's work at the given index and opens the details screen. */
	PreciseDetailsActivity details(int index) throws Exception {
		// Row positions count the two rows ahead of the first work, so index 0 is position 2 and
		// index 2 is position 4.
		wall.mListView.performItemClick(null, index + 2, index + 2);
		final PreciseDetailsActivity d = (PreciseDetailsActivity) open(main);
		TestServer.settle();
		return d;
	}

	static Activity open(Activity from) throws Exception {
		// getNextStartedActivity consumes the intent, so each started intent can be opened only
		// once.
		Intent i = shadowOf(from).getNextStartedActivity();
		// The test fails here when the tap started no activity.
		assertNotNull(i);
		// The activity class is taken from the intent's component and the same intent is passed
		// in, so the new screen sees the extras the tap set.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
				.setup().get();
	}

	static String text(View root, int id) {
		// Throws when the id is missing or is not a TextView, which fails the calling test.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Opens the "more" window of a details screen and taps one of its buttons. */
	static void more(PreciseDetailsActivity d, int button) {
		d.findViewById(R.id.precise_more).performClick();
		// Relies on the "more" click showing its window at once; the latest popup of the
		// application is taken as that window.
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pw.getContentView().findViewById(button).performClick();
	}

	static void idle(long ms) {
		// Advances the paused main looper's clock, running every post due within ms; idle(1100) is
		// used where a screen finishes itself after a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@SuppressWarnings("unchecked")
	static List<Object> state(String name) throws Exception {
		// Reflection on server.BoboServer: static field cur holds the current instance, and name
		// picks one of its list fields such as "comments", "collects" or "follows".
		Class<?> c = Class.forName("server.BoboServer");
		java.lang.reflect.Field cur = c.getDeclaredField("cur"), f = c.getDeclaredField(name);
		cur.setAccessible(true);
		f.setAccessible(true);
		// Returns the list object itself, so each call shows the server's contents at that moment.
		return (List<Object>) f.get(cur.get(null));
	}

	@Test
	public void wallPagesMoreAndRefresh() throws Exception {
		home();
		// The first page holds ten works and one footer row; after "more" the count of 12 means
		// the last page adds two.
		assertEquals(10, wall.mListView.getAdapter().getCount());
		assertEquals(1, wall.mListView.getFooterViewsCount());
		// the "more" footer loads the last page and goes away
		View foot = wall.GetMoreView();
		// The click listener sits on an ancestor of GetMoreView, so the loop climbs parents until
		// it finds a view that has one.
		while (!foot.hasOnClickListeners())
			foot = (View) foot.getParent();
		foot.performClick();
		TestServer.waitUntil(() -> wall.mListView.getAdapter().getCount() == 12);
		assertEquals(0, wall.mListView.getFooterViewsCount());
		// pull to refresh: page 1 again, with the footer back
		idle(1000);
		// One drag: down at y 100, sixty moves in 10 px steps to y 700, then up, each event timed
		// later than the one before, a 600 px pull.
		long t = android.os.SystemClock.uptimeMillis();
		wall.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 110; y <= 700; y += 10)
			wall.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		wall.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
		idle(1000);
		// The refresh reloads page 1, so the count drops from 12 back to 10 and the footer
		// returns.
		TestServer.waitUntil(() -> wall.mListView.getAdapter().getCount() == 10);
		TestServer.settle();
		assertEquals(1, wall.mListView.getFooterViewsCount());
	}

	@Test
	public void categoryReloadsWall() throws Exception {
		home();
		main.getTitleBar().findViewById(R.id.tv_right).performClick();
		// The request is kept from the result-started intent so receiveResult below can hand the
		// category screen's answer back to main.
		Intent req = shadowOf(main).getNextStartedActivityForResult().intent;
		PreciseClassfiyActivity c = Robolectric.buildActivity(PreciseClassfiyActivity.class, req).setup().get();
		final FrameLayout root = (FrameLayout) c.findViewById(R.id.root);
		// The category views are added to root after the category load; child 1 is the one the
		// test checks and taps.
		TestServer.waitUntil(() -> root.getChildCount() == 3);
		assertEquals("长发", text(root.getChildAt(1), R.id.classfiy_title));
		root.getChildAt(1).performClick();
		// The category screen finishes after a delay, and 1100 ms covers it.
		idle(1100);
		assertTrue(c.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// The separately built activities don't pass results to each other, so the result intent
		// is delivered to main by hand.
		shadowOf(main).receiveResult(req, Activity.RESULT_OK, shadowOf(c).getResultIntent());
		// The reloaded wall holds only the chosen category's four works.
		TestServer.waitUntil(() -> wall.mListView.getAdapter().getCount() == 4);
		PreciseDetailsActivity d = details(0);
		assertEquals("长发造型 11", text(d.getWindow().getDecorView(), R.id.precise_details_Bname));
	}

	/** Posts a comment on a work straight through DataHelper, as a logged-in user would. */
	void comment(String uid, String nid, String content) throws Exception {
		// A one-element array lets the anonymous listener set a flag the lambda below can read.
		final boolean[] done = new boolean[1];
		com.obretro.db.DataHelper.Instance(app).PreciseComonCommit(app, nid, 1, uid, content, 0,
				new com.aldezo.Utility.AsynHelper.OnResultListener() {
					public void OnResult(com.aldezo.Utility.AsynHelper.AsynRequestParam p) {
						done[0] = true;
					}
				});
		// Waits only for the callback to run; the result in p is not checked.
		TestServer.waitUntil(() -> done[0]);
	}

	@Test
	public void detailsShowWorkAndComments() throws Exception {
		// login returns the uid that comment posts under.
		String uid = TestServer.login(app, "fan@x.example", "secret");
		// Ten comments plus the one below give the eleven shown in the comment count.
		for (int i = 0; i < 10; i++)
			comment(uid, "0000000112", "评论" + i);
		comment(uid, "0000000112", "很好看");
		home();
		PreciseDetailsActivity d = details(0);
		View v = d.getWindow().getDecorView();
		assertEquals("Amy", text(v, R.id.precise_details_name));
		assertEquals("卷发造型 12", text(v, R.id.precise_details_Bname));
		assertEquals("11", text(v, R.id.precise_details_comnum));
		assertEquals("2026-11-12 10:11:00", text(v, R.id.precise_details_time));
		// the newest nine comments, newest first
		final ListView lv = (ListView) d.findViewById(R.id.content_lv);
		// Ten rows are nine comments plus row 0, so the newest comment sits at position 1.
		TestServer.waitUntil(() -> lv.getAdapter().getCount() == 10);
		assertEquals("很好看", text(lv.getAdapter().getView(1, null, lv), R.id.task_details_item_content));
		ImageView photo = (ImageView) v.findViewById(R.id.precise_details_image);
		// The photo loads asynchronously; the server's image is 8 px wide, which tells the loaded
		// bitmap from any other.
		TestServer.waitUntil(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 8);
	}

	/** The details screen counts a page visit while it shows: start on resume, end on pause, one name. */
	@Test
	public void detailsPageIsCountedWhileShown() throws Exception {
		home();
		// Position 2 is the first work, as in details; the started intent is read in the next
		// line.
		wall.mListView.performItemClick(null, 2, 2);
		// Cleared after home so only the details screen's page events are compared.
		MobclickAgent.PAGES.clear();
		// setup, pause, resume gives the start, end, start sequence asserted below.
		Robolectric.buildActivity(PreciseDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().resume();
		assertEquals(Arrays.asList("start [精选]作品详情", "end [精选]作品详情", "start [精选]作品详情"), MobclickAgent.PAGES);
	}

	/** Opens the comment screen of the wall's first work from its details. */
	PreciseReCommActivity comments() throws Exception {
		home();
		PreciseDetailsActivity d = details(0);
		// The comment-count icon opens the comment screen.
		d.findViewById(R.id.precise_details_comnum_img1).performClick();
		PreciseReCommActivity r = (PreciseReCommActivity) open(d);
		TestServer.settle();
		return r;
	}

	/** Types into the open comment dialog and taps its "完成" / "取消" button. */
	static void type(String s) {
		// Expects the dialog opened by the caller's tap to be the latest one shown.
		Dialog dlg = ShadowDialog.getLatestDialog();
		((EditText) dlg.findViewById(R.id.comment_content)).setText(s);
		// The same button sends or closes depending on the typed text; two spaces count as blank
		// in the rules test.
		dlg.findViewById(R.id.coment_cenal).performClick();
	}

	/** The keyboard is up while the user types in the comment dialog. */
	@Implements(InputMethodManager.class)
	public static class KeyboardUp extends ShadowInputMethodManager {
		@Implementation
		protected boolean isActive() {
			return true;
		}
	}

	@Test
	@Config(shadows = KeyboardUp.class)
	public void commentAndReplyArePostedAndListed() throws Exception {
		String uid = TestServer.login(app, "fan@x.example", "secret");
		// Ten comments fill the first page of the comment list.
		for (int i = 0; i < 10; i++)
			comment(uid, "0000000112", "很好看");
		PreciseReCommActivity r = comments();
		final PullDownListView lv = r.lvCommentList_Common;
		// Comment rows start after the list's header rows, so row is the first comment.
		final int row = lv.mListView.getHeaderViewsCount();
		TestServer.waitUntil(() -> lv.mListView.getAdapter().getCount() >= row + 10);
		// a tapped comment gets a reply
		lv.mListView.performItemClick(lv.mListView.getAdapter().getView(row, null, lv.mListView), row, row);
		Dialog dlg = ShadowDialog.getLatestDialog();
		// A reply is told from a new comment by the hint naming the tapped comment's author.
		assertEquals("回复:fan@x.example ", ((EditText) dlg.findViewById(R.id.comment_content)).getHint().toString());
		type("谢谢");
		TestServer.waitUntil(() -> "评论成功。".equals(ShadowToast.getTextOfLatestToast()));
		// Reset so the next wait cannot match the reply's toast.
		ShadowToast.reset();
		// then a new comment
		r.findViewById(R.id.precise_commit_comment).performClick();
		type("新评论");
		TestServer.waitUntil(() -> "评论成功。".equals(ShadowToast.getTextOfLatestToast()));
		// page 1 again, newest first: the twelfth comment, then the reply
		lv.setRefreshing();
		TestServer.waitUntil(() -> "新评论".equals(text(lv.mListView.getAdapter().getView(row, null, lv.mListView),
				R.id.task_details_item_content)));
		assertEquals("回复:fan@x.example 谢谢",
				text(lv.mListView.getAdapter().getView(row + 1, null, lv.mListView), R.id.task_details_item_content));
	}

	/** A comment load that fails (the server is gone) is told in an alert, and the list stops loading. */
	@Test
	public void failedCommentLoadAlertsAndStopsLoading() throws Exception {
		PreciseReCommActivity r = comments();
		// Stopping the server before the refresh makes the load fail.
		TestServer.stop();
		r.lvCommentList_Common.setRefreshing();
		// one task at a time: a list left loading keeps the looper busy for good
		for (long end = System.currentTimeMillis() + 10000; ShadowDialog.getLatestDialog() == null
				|| ShadowDialog.getLatestDialog().findViewById(R.id.message) == null; Thread.sleep(1)) {
			// Fails with "no alert" when ten seconds pass without the alert showing.
			assertTrue("no alert", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// mState is private, so it is read by reflection; any state but STATE_REFRESH passes.
		assertFalse(PullDownListBase.STATE_REFRESH == (int) ReflectionHelpers.getField(r.lvCommentList_Common, "mState"));
	}

	@Test
	@Config(shadows = KeyboardUp.class)
	public void commentRulesBlankTextAndLoggedOff() throws Exception {
		TestServer.login(app, "fan@x.example", "secret");
		PreciseReCommActivity r = comments();
		// a blank comment only closes the dialog
		r.findViewById(R.id.precise_commit_comment).performClick();
		type("  ");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		TestServer.settle();
		// Nothing was posted earlier in this test, so an empty list shows the blank text sent
		// nothing.
		assertTrue(state("comments").isEmpty());
		// logged off from the menu: a toast, and the screen closes
		main.findViewById(R.id.log_off).performLongClick();
		main.findViewById(R.id.precise).performClick();
		TestServer.settle();
		// wall is looked up again and its page awaited before details taps it.
		wall = (PullDownMulitListView) main.findViewById(R.id.Precise_MulitList);
		TestServer.waitUntil(() -> wall.mListView.getAdapter().getCount() > 0);
		PreciseDetailsActivity d = details(0);
		d.findViewById(R.id.precise_details_comnum_img1).performClick();
		r = (PreciseReCommActivity) open(d);
		r.findViewById(R.id.precise_commit_comment).performClick();
		assertEquals("您目前还没有登录,不能评论！", ShadowToast.getTextOfLatestToast());
		idle(1100);
		// The comment screen finishes itself after the toast, within the 1100 ms idled.
		assertTrue(r.isFinishing());
	}

	@Test
	public void shareToSinaTencentAndWeChat() throws Exception {
		TestServer.login(app, "fan@x.example", "secret");
		SocialStandIn.SHARES.clear();
		home();
		PreciseDetailsActivity d = details(0);
		more(d, R.id.task_sina);
		// Before any token is bound, the Sina button only shows this toast.
		assertEquals("新浪微博未绑定", ShadowToast.getTextOfLatestToast());
		System.setProperty("social.sina.token", "s-token");
		System.setProperty("social.tencent.token", "t-token");
		final int[] bound = new int[1];
		ShareUtility.OnBindListener l = new ShareUtility.OnBindListener() {
			public void OnResult(int result) {
				// Adds each bind result, so two BIND_OK results sum to 2 * BIND_OK.
				bound[0] += result;
			}
		};
		ShareUtility su = new ShareUtility(d);
		su.BindSinaBlog(d, l);
		// Lets the Sina bind finish before the Tencent bind starts.
		TestServer.settle();
		su.BindTencentBlog(d, l);
		TestServer.waitUntil(() -> bound[0] == 2 * ShareUtility.BIND_OK);
		int[] buttons = { R.id.task_sina, R.id.task_tengxun, R.id.task_weixin };
		// All three buttons open QQShareActivity; SHARES keeps the button order Sina, Tencent,
		// WeChat, which the index checks below rely on.
		for (int b : buttons) {
			more(d, b);
			QQShareActivity s = (QQShareActivity) open(d);
			((EditText) s.findViewById(R.id.share_content)).setText("好看");
			s.findViewById(R.id.share_send).performClick();
		}
		System.clearProperty("social.sina.token");
		System.clearProperty("social.tencent.token");
		assertEquals(3, SocialStandIn.SHARES.size());
		assertEquals(SocialStandIn.SINA, SocialStandIn.SHARES.get(0).provider);
		// The sent text starts with the typed text followed by a fixed suffix.
		assertTrue(SocialStandIn.SHARES.get(0).text.startsWith("好看波波网人气发型分享"));
		assertEquals("t-token", SocialStandIn.SHARES.get(1).token);
		assertEquals(SocialStandIn.WECHAT, SocialStandIn.SHARES.get(2).provider);
		// The WeChat share carries the work's page URL, which ends with the work id.
		assertTrue(SocialStandIn.SHARES.get(2).url.endsWith("/hairshow/0000000112.html"));
	}

	static float scale(ImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		// m[0] is the matrix's x scale, which grows when the image is zoomed in.
		return m[0];
	}

	/** A touch of n fingers spread apart by the given distance around the middle of the screen. */
	static MotionEvent fingers(long time, int action, int n, float apart) {
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = i;
			p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			c[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits left of x 160 and every other pointer right of it, by apart / 2; with
			// apart 100 they are at 110 and 210.
			c[i].x = 160 + (i == 0 ? -apart : apart) / 2;
			c[i].y = 240;
			c[i].pressure = c[i].size = 1;
		}
		// One event with n pointers and zero meta state, buttons, device, edge flags, source and
		// flags.
		return MotionEvent.obtain(time, time, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void imageViewerShowsPhotoPinchZoomsTapCloses() throws Exception {
		home();
		PreciseDetailsActivity d = details(0);
		d.findViewById(R.id.precise_details_image).performClick();
		GestureImageActivity g = (GestureImageActivity) open(d);
		final ImageView iv = (ImageView) g.findViewById(R.id.gesture_image_view);
		TestServer.waitUntil(() -> iv.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 8);
		// two fingers spread apart zoom in
		float before = scale(iv);
		long t = android.os.SystemClock.uptimeMillis();
		iv.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 1, 100));
		// The pointer index 1 is shifted into the action, marking the second finger going down.
		iv.dispatchTouchEvent(fingers(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
		// The spread grows from 130 to 400 px over ten moves 20 ms apart.
		for (int i = 1; i <= 10; i++)
			iv.dispatchTouchEvent(fingers(t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 2, 100 + 30 * i));
		assertTrue(scale(iv) > before);
		// A plain tap on the image closes the viewer.
		iv.performClick();
		assertTrue(g.isFinishing());
	}

	@Test
	public void collectRecordsAndSavesPhoto() throws Exception {
		home();
		PreciseDetailsActivity d = details(0);
		// Without a login the collect button only shows this toast.
		more(d, R.id.task_sixin);
		assertEquals("您目前还没有登录，先去登录吧", ShadowToast.getTextOfLatestToast());
		TestServer.login(app, "fan@x.example", "secret");
		// details is opened again after login, giving a new screen that the rest of the test uses.
		d = details(0);
		more(d, R.id.task_sixin);
		// The collected photo is saved as this file in the system image directory.
		final File saved = new File(BoboUtility.GetSystemImageDir(), "green.png");
		TestServer.waitUntil(() -> saved.exists());
		assertEquals(1, state("collects").size());
		// logged off from the menu: the toast again, nothing recorded
		ShadowToast.reset();
		main.findViewById(R.id.log_off).performLongClick();
		more(d, R.id.task_sixin);
		assertEquals("您目前还没有登录，先去登录吧", ShadowToast.getTextOfLatestToast());
		TestServer.settle();
		// Still one, so the logged-off tap recorded no collect.
		assertEquals(1, state("collects").size());
	}

	@Test
	public void collectSaysSoWhenThePhotoCannotBeSaved() throws Exception {
		File album = new File(BoboUtility.GetSystemImageDir());
		album.getParentFile().mkdirs();
		// With a file in place of the album folder the photo save fails, and the alert names the
		// failure.
		assertTrue(album.createNewFile()); // a file stands where the album folder belongs
		TestServer.login(app, "fan@x.example", "secret");
		home();
		more(details(0), R.id.task_sixin);
		TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		assertEquals("图片保存失败", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
	}

	static int icon(ImageView v) {
		// Returns 0 when no drawable is set, otherwise the resource id the drawable was created
		// from.
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void stylistPageFollowCallAndProfile() throws Exception {
		TestServer.login(app, "fan@x.example", "secret");
		home();
		// Index 2 is the third work, position 4 on the wall.
		PreciseDetailsActivity d = details(2);
		d.findViewById(R.id.precise_details_logo).performClick();
		PreciseHairWorksActivity w = (PreciseHairWorksActivity) open(d);
		final ListView lv = (ListView) w.findViewById(R.id.task_stroll_lv);
		TestServer.waitUntil(() -> lv.getAdapter().getCount() == 5);
		final ImageView follow = (ImageView) w.findViewById(R.id.works_headinfo_attention);
		// The icon starts unfollowed; each tap flips it and adds or removes one entry in the
		// server's follows.
		TestServer.waitUntil(() -> icon(follow) == R.drawable.common_headinfo_attention);
		follow.performClick();
		TestServer.waitUntil(() -> icon(follow) == R.drawable.common_headinfo_attention_true);
		assertEquals(1, state("follows").size());
		follow.performClick();
		TestServer.waitUntil(() -> icon(follow) == R.drawable.common_headinfo_attention);
		assertTrue(state("follows").isEmpty());
		w.findViewById(R.id.works_hs_cell).performClick();
		Intent call = shadowOf(w).getNextStartedActivity();
		// The cell tap starts a dial intent, so no call is placed.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13800000011", call.getDataString());
		// profile and badges
		w.findViewById(R.id.works_hs_information).performClick();
		PreciseHairInfomationActivity p = (PreciseHairInfomationActivity) open(w);
		View v = p.getWindow().getDecorView();
		assertEquals("Tony 老师", text(v, R.id.hair_name));
		assertEquals("深圳", text(v, R.id.hair_city));
		assertEquals("华强北", text(v, R.id.hair_salon));
		assertEquals("200-300元", text(v, R.id.hair_price));
		assertEquals("短发, 烫染", text(v, R.id.hair_introduce));
		// Lets layout run so the widths below are measured.
		TestServer.settle();
		// A tenth of the group's width is one point; with a 300 px group, point is 30 and a hot
		// bar of 7 points is 210 px.
		int point = v.findViewById(R.id.hair_hot_group).getWidth() / 10;
		assertTrue(point > 0);
		assertEquals(7 * point, v.findViewById(R.id.hair_hot_number).getWidth());
		assertEquals(6 * point, v.findViewById(R.id.hair_active_number).getWidth());
		assertEquals(8 * point, v.findViewById(R.id.hair_mass_number).getWidth());
		android.widget.GridView g = (android.widget.GridView) v.findViewById(R.id.hair_hz_gallery);
		// Two badges are shown, and tapping the first opens the badge list with both.
		assertEquals(2, g.getAdapter().getCount());
		g.performItemClick(g.getAdapter().getView(0, null, g), 0, 0);
		HairHZActivity hz = (HairHZActivity) open(p);
		ListView hl = (ListView) hz.findViewById(R.id.hz_lv);
		assertEquals(2, hl.getAdapter().getCount());
		assertEquals("剪发达人", text(hl.getAdapter().getView(1, null, hl), R.id.hz_name));
	}

	@Test
	public void stylistPageRulesForAUserWithoutProfile() throws Exception {
		comment(TestServer.login(app, "fan@x.example", "secret"), "0000000112", "很好看");
		home();
		PreciseDetailsActivity d = details(0);
		final ListView lv = (ListView) d.findViewById(R.id.content_lv);
		// Two rows: row 0 and the one comment at position 1.
		TestServer.waitUntil(() -> lv.getAdapter().getCount() == 2);
		// Tapping the commenter's logo opens the works page of that user, who has no stylist
		// profile.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.task_details_item_logo).performClick();
		PreciseHairWorksActivity w = (PreciseHairWorksActivity) open(d);
		TestServer.settle();
		w.findViewById(R.id.works_headinfo_attention).performClick();
		assertEquals("该用户不是实名认证发型师，不能关注。", ShadowToast.getTextOfLatestToast());
		w.findViewById(R.id.works_hs_cell).performClick();
		assertEquals("该发型师目前暂不接受预约", ShadowToast.getTextOfLatestToast());
		// The refused follow left the server's follows empty.
		assertTrue(state("follows").isEmpty());
	}
}

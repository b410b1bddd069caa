/*
 * Exercises the task screens end to end against TestServer, which is started before and stopped
 * after each test. Screens are opened from the task square, or built directly from the intent an
 * earlier screen recorded. They are filled through the wheel-picker and text dialogs, then
 * published. Results are checked both in the UI and in the server's stored rows, which server()
 * reads by reflection from BoboServer's current instance, with the newest at index 0. photo()
 * answers the camera or album request, the preview and the optional crop, in that order. Replies
 * arrive off the main thread, so most checks after an action go through TestServer.waitUntil.
 */
package com.lanvevio.obretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldezo.Ui.PrewviewActivity;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.ImageUtility.BoboImageUtility;
import com.aldezo.Widget.PullDownListView;
import com.aldezo.Widget.Wheel.WheelView;
import com.obretro.db.DataHelper;
import com.obretro.db.TestServer;
import com.obretro.domain.PreciseMainInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.BoboServer;

/** The task jobs, from the task square against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskJobsTest.KeyboardUp.class)
public class TaskJobsTest {
	/** The keyboard is up while the user types in the bottom text dialogs. */
	@Implements(InputMethodManager.class)
	public static class KeyboardUp extends ShadowInputMethodManager {
		@Implementation
		protected boolean isActive() {
			// Answering true on every call is all these screens need; the rest of the shadow keeps
			// Robolectric's behaviour.
			return true;
		}
	}

	/**
	 * The Robolectric application, used to start the server, for DataHelper calls and to find
	 * popups.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestServer.start(app);
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** Opens the task square from the side menu and returns the activity its button starts. */
	private Intent fromSquare(int button) throws Exception {
		// A new MainActivity on each call; the square's buttons only record an intent, which the
		// caller builds into the screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTitleBar().getTitleTextButton().performClick();
		main.findViewById(R.id.task).performClick();
		// settle lets the swap to the task fragment finish, so the button is in the view tree.
		TestServer.settle();
		main.findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Picks the given row of a one-wheel picker (or province and city of the city picker). */
	private static void pick(Activity a, int click, int... rows) {
		// The picker the click opened is taken as the latest dialog. For example, pick(a, id, 2,
		// 1) sets prov to index 2 and city to index 1, which the find test expects to show as 深圳.
		a.findViewById(click).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.prov)).setCurrentItem(rows[0]);
		if (rows.length > 1)
			((WheelView) d.findViewById(R.id.city)).setCurrentItem(rows[1]);
		d.findViewById(R.id.btnok).performClick();
	}

	/** Types the free text into the bottom text dialog (opened by the click, if any) and confirms it. */
	private static void type(Activity a, int click, String text) {
		// A click of 0 skips opening, for callers whose own click or tap already opened the
		// dialog.
		if (click != 0)
			a.findViewById(click).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.comment_content)).setText(text);
		d.findViewById(R.id.coment_cenal).performClick();
	}

	/** Whether the image view shows a seed image (8 px wide) rather than the loading placeholder. */
	private static boolean loaded(Object v, int id) {
		// Accepts either an Activity or a View, since both have findViewById but share no type.
		ImageView iv = (ImageView) (v instanceof Activity ? ((Activity) v).findViewById(id) : ((View) v).findViewById(id));
		// Any other drawable, or a bitmap of another width, counts as not yet loaded.
		return iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 8;
	}

	/** The resource an image view's picture was made from. */
	private static int res(View v, int id) {
		// Uses the resource id the shadow drawable remembers, so a row's colour and icon can be
		// compared with R ids.
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The next screen started for a result, passing over plain starts (the record is shared by all screens). */
	private static ShadowActivity.IntentForResult next(Activity a) {
		ShadowActivity.IntentForResult r;
		// Plain starts are recorded with a negative request code and are dropped. The loop stops
		// at the first real request, or at null when none is left.
		while ((r = shadowOf(a).getNextStartedActivityForResult()) != null && r.requestCode < 0)
			;
		return r;
	}

	/** Waits for the next screen started for a result (the photo flow starts it from a worker thread). */
	private static ShadowActivity.IntentForResult started(Activity a) throws Exception {
		final ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
		// The lambda stores its find in a one-element array because it cannot assign a local;
		// every poll consumes entries, so the match is kept rather than fetched again.
		TestServer.waitUntil(() -> (r[0] = next(a)) != null);
		return r[0];
	}

	/** Takes a photo (camera) or picks one (album) with the button, previews it and hands it back, cropped if asked. */
	private static void photo(Activity a, int button) throws Exception {
		a.findViewById(button).performClick();
		ShadowActivity.IntentForResult req = next(a);
		// For the camera, the picture must be written where the request's EXTRA_OUTPUT points; for
		// the album, any cache file works because its uri goes back in the result data.
		File pic = req.requestCode == BoboImageUtility.TAKE_PICTURE ? new File(((Uri) req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
				: new File(a.getCacheDir(), "pick.png");
		// A real 40×50 PNG, so the app's decode succeeds.
		ImageIO.write(new BufferedImage(40, 50, BufferedImage.TYPE_INT_RGB), "png", pic);
		// The camera result carries no data since the picture is already at the output uri, while
		// the album result carries the file's uri.
		shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, req.requestCode == BoboImageUtility.TAKE_PICTURE ? null : new Intent().setData(Uri.fromFile(pic)));
		// The preview is started from a worker thread, so started() polls for it instead of
		// calling next() once.
		ShadowActivity.IntentForResult prev = started(a);
		PrewviewActivity p = Robolectric.buildActivity(PrewviewActivity.class, prev.intent).setup().get();
		p.findViewById(com.aldezo.R.id.btnprewok).performClick();
		// The preview's result is handed back by hand: OK only if pressing ok finished the
		// preview, CANCELED otherwise.
		shadowOf(a).receiveResult(prev.intent, p.isFinishing() ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
		// Only screens that ask for a crop make one more request; its answer is a 20×25 bitmap in
		// the data extra.
		ShadowActivity.IntentForResult crop = next(a);
		if (crop != null)
			shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(20, 25, Bitmap.Config.ARGB_8888)));
	}

	/** Posts a "find" task as the logged-in user through DataHelper, with the given image strings. */
	private void post(String content, String image1, String image2) throws Exception {
		final boolean[] done = new boolean[1];
		// The uid comes from UtilService, so TestServer.login must run first. The listener only
		// sets the flag that waitUntil polls.
		DataHelper.Instance(app).SetCommitFind(app, com.obretro.util.UtilService.Instance(app).Myuid, 1, content, image1,
				image2, "440300", "2", "1", "0", 0, new AsynHelper.OnResultListener() {
					public void OnResult(AsynHelper.AsynRequestParam p) {
						done[0] = true;
					}
				});
		TestServer.waitUntil(() -> done[0]);
	}

	/** Opens the browse list and waits for its rows. */
	private static TaskStrollActivity browse() throws Exception {
		TaskStrollActivity list = Robolectric.buildActivity(TaskStrollActivity.class).setup().get();
		final ListView lv = list(list);
		// rows() leaves out the header and footer, so the wait ends on the first real task row.
		TestServer.waitUntil(() -> rows(lv) > 0);
		return list;
	}

	/** The number of data rows (the list also counts its header and "more" footer). */
	private static int rows(ListView lv) {
		// For example, a page of 10 tasks with one header and one footer gives an adapter count of
		// 12 and returns 10.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The view of a data row (the list's positions count its header first). */
	private static View row(ListView lv, int i) {
		// getView gets no recycled view, so each call inflates a fresh row from the adapter's
		// data.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	private static ListView list(Activity a) {
		return ((PullDownListView) a.findViewById(R.id.lvCommentList)).mListView;
	}

	/** Opens the details of the browse list's row. */
	private static TaskStrollDetailActivity details(int row) throws Exception {
		TaskStrollActivity list = browse();
		ListView lv = list(list);
		// performItemClick takes the list position, which counts the header, and the data index as
		// the id.
		lv.performItemClick(row(lv, row), row + lv.getHeaderViewsCount(), row);
		Intent in = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(TaskStrollDetailActivity.class, in).setup().get();
	}

	private static List<Map<String, Object>> tasks() throws Exception {
		return server("tasks");
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> server(String name) throws Exception {
		// The private field is read off the server instance that BoboServer's static cur holds.
		// Reflection returns Object, hence the unchecked cast.
		java.lang.reflect.Field f = BoboServer.class.getDeclaredField(name);
		f.setAccessible(true);
		java.lang.reflect.Field cur = BoboServer.class.getDeclaredField("cur");
		cur.setAccessible(true);
		return (List<Map<String, Object>>) f.get(cur.get(null));
	}

	@Test
	public void taskSquareShowsBannersAndOpensItsFourScreens() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTitleBar().getTitleTextButton().performClick();
		main.findViewById(R.id.task).performClick();
		TestServer.settle();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// The banner pager gets its two pages from a reply, so the wait comes before the button
		// checks.
		TestServer.waitUntil(() -> pager.getAdapter().getCount() == 2);
		int[] buttons = { R.id.task_find, R.id.task_change, R.id.task_help, R.id.task_guang };
		Class<?>[] screens = { TaskFindActivity.class, TaskChangeActivity.class, TaskHelpActivity.class,
				TaskStrollActivity.class };
		for (int i = 0; i < 4; i++) {
			// Each click only records an intent; the loop checks, in order, which class each of
			// the four buttons names.
			main.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	/** The system re-creates the task square with its host (rotation), without arguments. */
	@Test
	public void taskSquareIsRecreatedWithItsHost() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		c.get().getTitleBar().getTitleTextButton().performClick();
		c.get().findViewById(R.id.task).performClick();
		TestServer.settle();
		// The settle after recreate lets the restored fragments and their requests finish before
		// content_frame is read.
		c.recreate();
		TestServer.settle();
		assertTrue(c.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PreciseMainFragment);
	}

	@Test
	public void findStylistIsPublishedAndShowsInTheBrowseList() throws Exception {
		TestServer.login(app, "finder@example.com", "pw");
		Intent in = fromSquare(R.id.task_find);
		TaskFindActivity a = Robolectric.buildActivity(TaskFindActivity.class, in).setup().get();
		TestServer.waitUntil(() -> loaded(a, R.id.find_advertisement_img));
		// City indexes 2 and 1 show as 深圳 and are stored as 440300 in DID.
		pick(a, R.id.find_city_click, 2, 1);
		pick(a, R.id.find_price_click, 5);
		pick(a, R.id.find_level_click, 2);
		pick(a, R.id.find_sex_click, 1);
		type(a, R.id.find_other_click, "短发");
		assertEquals("深圳", text(a.getWindow().getDecorView(), R.id.find_city_text));
		a.findViewById(R.id.find_publish).performClick();
		// The screen finishes once the server replies, so finishing marks the task as stored.
		TestServer.waitUntil(() -> a.isFinishing());
		Map<String, Object> t = tasks().get(0);
		assertEquals("440300 53 3 1 短发", t.get("DID") + " " + t.get("PRICE") + " " + t.get("AKLEVEL") + " "
				+ t.get("SEX") + " " + t.get("CONTENT"));

		ListView lv = list(browse());
		View row = row(lv, 0);
		assertEquals("短发", text(row, R.id.task_title));
		assertEquals("我在深圳，希望在1200以上价格范围内，寻找女性督导", text(row, R.id.task_content));
		assertEquals(R.color.task_find_color, res(row, R.id.task_color));
		assertEquals(R.drawable.common_ico_blue_good, res(row, R.id.task_like_color));
	}

	@Test
	public void findStylistAsksForEachFieldInTurnAndNeedsALogin() throws Exception {
		// Built without a login, the screen toasts at once, then after 1500 ms of looper time
		// starts the browse list and finishes.
		TaskFindActivity out = Robolectric.buildActivity(TaskFindActivity.class).setup().get();
		assertEquals("您目前还没有登录，先随便逛逛吧！", ShadowToast.getTextOfLatestToast());
		TestServer.settle();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
		assertEquals(TaskStrollActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
		assertTrue(out.isFinishing());

		TestServer.login(app, "finder@example.com", "pw");
		TaskFindActivity a = Robolectric.buildActivity(TaskFindActivity.class).setup().get();
		int[] pickers = { R.id.find_city_click, R.id.find_price_click, R.id.find_level_click, R.id.find_sex_click };
		String[] asks = { "您没有选择我所在的城市", "您没有选择可接受的价格范围", "您没有选择发型师级别", "您没有选择发型师性别" };
		// Each publish without the next field gives that field's toast. Picking row 0 then moves
		// the check on, in the order city, price, level, sex.
		for (int i = 0; i < 4; i++) {
			a.findViewById(R.id.find_publish).performClick();
			assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
			pick(a, pickers[i], 0);
		}
		// With every picker at row 0 and no text typed, the stored task takes the values asserted
		// next, including the screen's own default content.
		a.findViewById(R.id.find_publish).performClick();
		TestServer.waitUntil(() -> a.isFinishing());
		Map<String, Object> t = tasks().get(0);
		assertEquals("110100 1 1 0 寻找靠谱的发型师.", t.get("DID") + " " + t.get("PRICE") + " " + t.get("AKLEVEL") + " "
				+ t.get("SEX") + " " + t.get("CONTENT"));
	}

	@Test
	public void changeStyleUploadsBothPhotosThenPosts() throws Exception {
		TestServer.login(app, "changer@example.com", "pw");
		Intent in = fromSquare(R.id.task_change);
		TaskChangeActivity a = Robolectric.buildActivity(TaskChangeActivity.class, in).setup().get();
		a.findViewById(R.id.change_publish).performClick();
		// The expected toasts keep the screen's surrounding spaces, so they must match exactly.
		assertEquals(" 我的照片不能为空  ", ShadowToast.getTextOfLatestToast());
		photo(a, R.id.change_own_photo);
		a.findViewById(R.id.change_publish).performClick();
		assertEquals(" 期望发型不能为空  ", ShadowToast.getTextOfLatestToast());
		photo(a, R.id.change_before_image);
		assertNotNull(((ImageView) a.findViewById(R.id.change_before_photo_img)).getDrawable());
		pick(a, R.id.change_city_click, 2, 1);
		pick(a, R.id.change_price_click, 4);
		a.findViewById(R.id.change_publish).performClick();
		TestServer.waitUntil(() -> a.isFinishing());
		Map<String, Object> t = tasks().get(0);
		assertEquals("2 5 440300", t.get("KID") + " " + t.get("PRICE") + " " + t.get("DID"));
		// Both photos are uploaded before the post, so the stored images are paths under /u/.
		assertTrue(t.get("IMAGE1").toString().startsWith("/u/") && t.get("IMAGE2").toString().startsWith("/u/"));
		View row = row(list(browse()), 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.imvPk).getVisibility());
	}

	@Test
	public void changeStyleFromAWorkPostsTheWorksImage() throws Exception {
		TestServer.login(app, "changer@example.com", "pw");
		final PreciseMainInfo[] work = new PreciseMainInfo[1];
		// Fetches the first work from the server so PreciseDetailsActivity gets the maininfo extra
		// it reads.
		DataHelper.Instance(app).SelectPreciseMain(app, 1, 0, true, new AsynHelper.OnResultListener() {
			public void OnResult(AsynHelper.AsynRequestParam p) {
				work[0] = (PreciseMainInfo) ((List<?>) p.GetData()).get(0);
			}
		});
		TestServer.waitUntil(() -> work[0] != null);
		PreciseDetailsActivity d = Robolectric.buildActivity(PreciseDetailsActivity.class,
				new Intent().putExtra("maininfo", work[0])).setup().get();
		d.findViewById(R.id.precise_details_jiaodao).performClick();
		TaskChangeActivity a = Robolectric.buildActivity(TaskChangeActivity.class, shadowOf(d).getNextStartedActivity())
				.setup().get();
		// Opened from a work, the change screen loads the work's picture as the before photo
		// itself, so only the own photo is taken.
		TestServer.waitUntil(() -> loaded(a, R.id.change_before_photo_img));
		photo(a, R.id.change_own_image);
		pick(a, R.id.change_city_click, 2, 1);
		pick(a, R.id.change_price_click, 0);
		a.findViewById(R.id.change_publish).performClick();
		TestServer.waitUntil(() -> a.isFinishing());
		Map<String, Object> t = tasks().get(0);
		// Index 7 skips a seven-character scheme prefix; the search finds the next double slash
		// and +1 keeps the path from its second slash. For example, a value ending in
		// x//seed/a.png gives /seed/a.png.
		String image = work[0].IMAGE.substring(work[0].IMAGE.indexOf("//", 7) + 1);
		assertEquals("2 1 我想换发型. " + image, t.get("KID") + " " + t.get("PRICE") + " " + t.get("CONTENT") + " " + t.get("IMAGE2"));
		assertTrue(t.get("IMAGE1").toString().startsWith("/u/"));
	}

	/** Native graphics, so a pick that is no picture fails to decode as it does on a device. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void emergencyHelpPostsOneCroppedPhotoAndTheHelpType() throws Exception {
		TestServer.login(app, "helpme@example.com", "pw");
		Intent in = fromSquare(R.id.task_help);
		TaskHelpActivity a = Robolectric.buildActivity(TaskHelpActivity.class, in).setup().get();
		a.findViewById(R.id.help_publish).performClick();
		assertEquals("我的照片不能为空", ShadowToast.getTextOfLatestToast());
		photo(a, R.id.help_own_photo);
		pick(a, R.id.help_city_click, 2, 1);
		pick(a, R.id.help_price_click, 3);
		a.findViewById(R.id.help_publish).performClick();
		assertEquals("您没有选择求助类型", ShadowToast.getTextOfLatestToast());
		pick(a, R.id.help_type_click, 2);
		// A later pick that is no picture clears the photo, so publishing asks for one again
		a.findViewById(R.id.help_own_image).performClick();
		ShadowActivity.IntentForResult req = next(a);
		// The click made an album request, not a camera one.
		assertEquals(BoboImageUtility.PICKED_PICTURE, req.requestCode);
		File notPic = new File(a.getCacheDir(), "notes.png");
		// The file holds plain text under a .png name, so decoding it fails under native graphics.
		java.nio.file.Files.write(notPic.toPath(), "no picture".getBytes());
		shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notPic)));
		// The failed decode is handled off the main thread, so the wait polls until the own-photo
		// view is hidden.
		TestServer.waitUntil(() -> a.findViewById(R.id.help_own_photo_img).getVisibility() == View.GONE);
		a.findViewById(R.id.help_publish).performClick();
		assertEquals("我的照片不能为空", ShadowToast.getTextOfLatestToast());
		photo(a, R.id.help_own_photo);
		a.findViewById(R.id.help_publish).performClick();
		// The screen closes half a second after the reply
		TestServer.waitUntil(() -> {
			// Each poll advances the looper 100 ms, so a half-second delay runs within about five
			// polls.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			return a.isFinishing();
		});
		Map<String, Object> t = tasks().get(0);
		// IMAGE2 is empty, so the expected string ends in a space.
		assertEquals("3 4 3 紧急求助. ", t.get("KID") + " " + t.get("PRICE") + " " + t.get("SOSKID") + " "
				+ t.get("CONTENT") + " " + t.get("IMAGE2"));
		assertTrue(t.get("IMAGE1").toString().startsWith("/u/"));
		View row = row(list(browse()), 0);
		assertEquals("我在深圳，希望在500~800元价格范围内，帮我解决做派对造型问题，谢谢！", text(row, R.id.task_content));
		assertEquals(R.color.task_help_color, res(row, R.id.task_color));
		assertEquals(R.drawable.common_ico_yellow_common, res(row, R.id.task_common_color));
	}

	@Test
	public void browseListPagesUntilTheLastTask() throws Exception {
		TestServer.login(app, "poster@example.com", "pw");
		// Eleven tasks are one more than the first page of ten, so the last one needs a load-more.
		for (int i = 1; i <= 11; i++)
			post("任务" + i, "", "");
		TaskStrollActivity list = browse();
		ListView lv = list(list);
		assertEquals(10, rows(lv));
		// The newest task is row 0, so the first posted ends up at row 10 once the second page is
		// in.
		assertEquals("任务11", text(row(lv, 0), R.id.task_title));
		((PullDownListView) list.findViewById(R.id.lvCommentList)).onLoadMore();
		// The footer goes away once the last page has loaded, which ends the wait.
		TestServer.waitUntil(() -> lv.getFooterViewsCount() == 0);
		assertEquals(11, rows(lv));
		assertEquals("任务1", text(row(lv, 10), R.id.task_title));
	}

	@Test
	public void detailsShowTheHeadImagesAndFirstNineAnswers() throws Exception {
		TestServer.login(app, "poster@example.com", "pw");
		post("一张图", "/seed/red.png", "");
		post("两张图", "/seed/red.png", "/seed/blue.png");
		// The AKID of the newest task, the two-image one, which details(0) opens.
		String akid = (String) tasks().get(0).get("AKID");
		for (int i = 0; i < 11; i++) {
			final int n = i + 1;
			// Each answer is awaited before the next is sent, so after step i the server holds i+1
			// answers in posting order.
			DataHelper.Instance(app).TaskComment(app, com.obretro.util.UtilService.Instance(app).Myuid, akid, "答" + i, "", "",
					"", 0, null);
			TestServer.waitUntil(() -> server("answers").size() == n);
		}

		TaskStrollDetailActivity d = details(0);
		View head = d.getWindow().getDecorView();
		assertEquals("两张图", text(head, R.id.task_details_title));
		assertEquals("我在深圳，希望在100~300元价格范围内，寻找男性发型师", text(head, R.id.task_details_content));
		assertEquals(View.VISIBLE, head.findViewById(R.id.fl_show).getVisibility());
		TestServer.waitUntil(() -> loaded(head, R.id.task_details_imv2));
		final ListView lv = (ListView) d.findViewById(R.id.task_stroll_details_lv);
		// The details list stops at ten adapter entries although eleven answers are stored.
		TestServer.waitUntil(() -> lv.getAdapter().getCount() == 10);
		assertEquals("答10", text(lv.getAdapter().getView(1, null, lv), R.id.task_details_item_content));
		// the answer screen lists the newest answer first too
		d.findViewById(R.id.more).performClick();
		// The more button opens a popup, found through the application's shadow, whose
		// task_recommon entry starts the answer screen.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.task_recommon).performClick();
		final ListView all = list(Robolectric.buildActivity(TaskSelectCommentActivity.class,
				shadowOf(d).getNextStartedActivity()).setup().get());
		TestServer.waitUntil(() -> rows(all) == 10);
		assertEquals("答10", text(row(all, 0), R.id.task_details_item_content));

		// details(1) is the one-image task posted first, which hides fl_show and shows show_image
		// instead.
		View one = details(1).getWindow().getDecorView();
		assertEquals(View.GONE, one.findViewById(R.id.fl_show).getVisibility());
		TestServer.waitUntil(() -> loaded(one, R.id.show_image));
	}

	/** A task with only its second image shows that one alone, and a tap previews it. */
	@Test
	public void detailsShowTheSecondImageWhenItIsTheOnlyOne() throws Exception {
		TestServer.login(app, "poster@example.com", "pw");
		post("后一张", "", "/seed/blue.png");
		TaskStrollDetailActivity d = details(0);
		View head = d.getWindow().getDecorView();
		TestServer.waitUntil(() -> loaded(head, R.id.show_image));
		head.findViewById(R.id.show_image).performClick();
		assertTrue(shadowOf(d).getNextStartedActivity().getStringExtra("preImage").endsWith("/seed/blue.png"));
	}

	@Test
	public void answersAndRepliesArePostedAndTheListReloads() throws Exception {
		TestServer.login(app, "poster@example.com", "pw");
		post("求答", "", "");
		TaskStrollDetailActivity d = details(0);
		d.findViewById(R.id.more).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.task_recommon).performClick();
		TaskSelectCommentActivity c = Robolectric.buildActivity(TaskSelectCommentActivity.class,
				shadowOf(d).getNextStartedActivity()).setup().get();
		final ListView lv = list(c);
		// commit_comment opens the text dialog itself, so type() gets a click of 0.
		c.findViewById(R.id.commit_comment).performClick();
		type(c, 0, "第一个回答");
		TestServer.waitUntil(() -> rows(lv) == 1);
		assertEquals("评论成功。", ShadowToast.getTextOfLatestToast());
		// An arid of 0 marks an answer to the task rather than to another answer.
		assertEquals(0, server("answers").get(0).get("arid"));

		// Tapping an answer opens the dialog for a reply to it; the stored reply then carries that
		// answer's id as its arid.
		lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
		type(c, 0, "谢谢");
		TestServer.waitUntil(() -> rows(lv) == 2);
		Map<String, Object> reply = server("answers").get(0);
		assertEquals("回复:poster@example.com 谢谢", reply.get("CONTENT"));
		// The answer's id is stored as a string while arid is an int, hence parseInt.
		assertEquals(Integer.parseInt((String) server("answers").get(1).get("id")), reply.get("arid"));

		// A new answer after a reply answers the task, not the tapped answer
		c.findViewById(R.id.commit_comment).performClick();
		type(c, 0, "再答");
		TestServer.waitUntil(() -> server("answers").size() == 3);
		assertEquals("再答 0", server("answers").get(0).get("CONTENT") + " " + server("answers").get(0).get("arid"));
	}

	@Test
	public void answeringNeedsALogin() throws Exception {
		TestServer.login(app, "poster@example.com", "pw");
		post("求答", "", "");
		Intent in = details(0).getIntent();
		// The uid is cleared after the intent is captured, so the answer screen opens logged out.
		com.obretro.util.UtilService.Instance(app).Myuid = "";
		TaskSelectCommentActivity c = Robolectric.buildActivity(TaskSelectCommentActivity.class, in).setup().get();
		c.findViewById(R.id.commit_comment).performClick();
		assertEquals("您目前还没有登录,不能评论！", ShadowToast.getTextOfLatestToast());
		// One second of looper time lets the delayed finish run after the toast.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		assertTrue(c.isFinishing());
	}
}

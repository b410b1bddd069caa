/*
 * Drives MainActivity under Robolectric against TestServer, which setUp starts before the activity
 * is built and tearDown stops after each test. Tests reach the side menu by clicking the title
 * bar's title button and then a menu entry. They read the outcome from the fragment in
 * content_frame and from the title text. The click helper also calls TestServer.settle, so the
 * fragment swap and any server reply land before the assertions. One test recreates the activity
 * to check that the static handler keeps only the new instance's run callback.
 */
package com.lanvevio.obretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aldezo.Widget.MultiColumnList;
import com.obretro.ab.AbTitleBar;
import com.obretro.db.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts on the featured wall, and the side menu swaps the content and title. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private AbTitleBar titleBar;

	@Before
	public void setUp() throws Exception {
		// The server must be up before the activity is built, because setup() runs onCreate
		// through onResume and the home screen starts its loads from there.
		TestServer.start(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		titleBar = activity.getTitleBar();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void startsOnTheWorksWallFilledFromTheServer() throws Exception {
		assertEquals("精选", titleBar.getTitleTextButton().getText().toString());
		// The wall fills asynchronously, so waitUntil polls until an adapter exists and holds
		// rows; findWall searches the view tree again on every poll.
		TestServer.waitUntil(() -> findWall().getAdapter() != null && findWall().getAdapter().getCount() > 0);
		// The row is inflated straight from the adapter with no recycled view, so the check does
		// not depend on the list having been laid out.
		View row = findWall().getAdapter().getView(0, null, findWall());
		assertEquals("Amy", ((TextView) row.findViewById(R.id.precise_item_name)).getText().toString());
	}

	@Test
	public void menuItemsSwapTheContentAndTitle() throws Exception {
		View menuFrame = activity.findViewById(R.id.menu_frame);
		assertFalse(menuFrame.isShown());
		titleBar.getTitleTextButton().performClick();
		assertTrue(menuFrame.isShown());

		click(R.id.task);
		assertTrue(content() instanceof TaskMainFragment);
		assertEquals(View.GONE, titleBar.getVisibility());
		assertFalse(menuFrame.isShown());

		click(R.id.same_city);
		assertTrue(content() instanceof SameCityMainFragment);
		assertEquals("沙龙地图", titleBar.getTitleTextButton().getText().toString());

		click(R.id.my_center);
		assertTrue(content() instanceof CenterFragment);
		assertEquals("用户登录", titleBar.getTitleTextButton().getText().toString());

		click(R.id.my_setting);
		assertTrue(content() instanceof AboutFragment);
		assertEquals("关于", titleBar.getTitleTextButton().getText().toString());

		click(R.id.precise);
		assertTrue(content() instanceof PreciseMainFragment);
		assertEquals("精选", titleBar.getTitleTextButton().getText().toString());
	}

	/** Screens that hide the title bar: a drag from the content's left edge opens the menu, one from the middle doesn't. */
	@Test
	public void dragFromTheLeftEdgeOpensTheMenu() throws Exception {
		// After this login the my_center entry shows MyCenterFragment, where the test without a
		// login gets CenterFragment.
		TestServer.login(activity, "me@mail.com", "secret");
		View menuFrame = activity.findViewById(R.id.menu_frame);
		for (Class<?> screen : new Class<?>[] { TaskMainFragment.class, MyCenterFragment.class }) {
			click(screen == TaskMainFragment.class ? R.id.task : R.id.my_center);
			assertEquals(screen, content().getClass());
			// A drag from x=160 ends at 260 and must leave the menu shut, while one from x=5 ends
			// at 105 and must open it.
			drag(160);
			assertFalse(menuFrame.isShown());
			drag(5);
			assertTrue(menuFrame.isShown());
			// The menu is already open here, so the entry is clicked directly and not through
			// click(), which presses the title button first.
			activity.findViewById(R.id.precise).performClick();
			TestServer.settle();
			assertTrue(content() instanceof PreciseMainFragment);
		}
	}

	/** Recreated (e.g. on a configuration change), the old activity leaves no message poll behind; the new one polls. */
	@Test
	public void recreatedActivityLeavesNoOldPoll() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity old = c.get();
		// The handler is captured before recreate, so the last check covers both it and whatever
		// MainActivity.handler holds afterwards.
		Handler h = MainActivity.handler;
		// The old instance's callback must be queued first, so its later absence shows that
		// recreate removed it.
		TestServer.waitUntil(() -> h.hasCallbacks(old.run));
		c.recreate();
		TestServer.waitUntil(() -> MainActivity.handler.hasCallbacks(c.get().run));
		assertFalse(h.hasCallbacks(old.run) || MainActivity.handler.hasCallbacks(old.run));
	}

	/** A finger drawn 100px to the right across the window, from x. */
	private void drag(float x) {
		// All three events share the down time t; the move and the up follow at 50 and 100 ms, at
		// a fixed y of 300.
		long t = android.os.SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 50, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 100, 300, 0));
	}

	private MultiColumnList findWall() {
		return find((android.view.ViewGroup) activity.findViewById(R.id.Precise_MulitList));
	}

	/**
	 * Depth-first search for the first MultiColumnList below group, returning null if there is
	 * none.
	 */
	private static MultiColumnList find(android.view.ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof MultiColumnList)
				return (MultiColumnList) child;
			// The child subtree is searched once to test and again to return, so nested groups are
			// walked twice with the same result.
			if (child instanceof android.view.ViewGroup && find((android.view.ViewGroup) child) != null)
				return find((android.view.ViewGroup) child);
		}
		return null;
	}

	private void click(int id) throws Exception {
		titleBar.getTitleTextButton().performClick();
		activity.findViewById(id).performClick();
		TestServer.settle();
	}

	private Fragment content() {
		// The fragment currently in content_frame, which each menu entry replaces.
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}

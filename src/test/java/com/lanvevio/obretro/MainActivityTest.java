package com.lanvevio.obretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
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

/** The app starts on the featured wall, and the side menu swaps the content and title. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private AbTitleBar titleBar;

	@Before
	public void setUp() throws Exception {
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
		TestServer.waitUntil(() -> findWall().getAdapter() != null && findWall().getAdapter().getCount() > 0);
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

	private MultiColumnList findWall() {
		return find((android.view.ViewGroup) activity.findViewById(R.id.Precise_MulitList));
	}

	private static MultiColumnList find(android.view.ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof MultiColumnList)
				return (MultiColumnList) child;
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
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}

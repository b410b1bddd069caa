/*
 * Drives a PullDownListView through a real touch drag and a footer click, and checks that the
 * listener's onRefresh and onLoadMore each fire once and that onDataComplate(true) removes the
 * footer. The view is inflated by hand and given a two-row adapter. The main looper is idled after
 * each step so that work the view posts can finish before the next assertion.
 */
package com.aldezo.Widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullDownListViewTest {

	@Test
	public void pullRefreshesFooterLoadsMoreAndLastPageDropsFooter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullDownListView pull = new PullDownListView(activity, Robolectric.buildAttributeSet().build());
		pull.onFinishInflate();
		activity.setContentView(pull);
		// Index 0 counts onRefresh calls and index 1 counts onLoadMore calls; an array lets the
		// anonymous listener change them.
		final int[] calls = new int[2];
		pull.setRefreshListioner(new PullDownListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				calls[0]++;
			}

			@Override
			public void onLoadMore() {
				calls[1]++;
			}
		});
		pull.mListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
		pull.onDataComplate(false);
		idle();

		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// Moves from y 30 to 410 in 20-pixel steps, 20 events in all, which pulls 400 pixels below
		// the down point at y 10.
		for (int y = 30; y <= 410; y += 20)
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 410, 0));
		idle();
		assertEquals(1, calls[0]);

		pull.onDataComplate(false);
		idle();
		// After a false completion the list carries exactly one footer, the foot view clicked
		// next.
		assertEquals(1, pull.mListView.getFooterViewsCount());
		pull.foot.performClick();
		assertEquals(1, calls[1]);

		pull.onDataComplate(true);
		assertEquals(0, pull.mListView.getFooterViewsCount());
	}

	/**
	 * idleFor advances the main looper's clock by one second and runs every task that falls due in
	 * that span.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}

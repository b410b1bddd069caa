/*
 * Exercises the wheel pickers selCityDialog and ShowBaseDialog by dragging or setting their
 * WheelViews, then checks what the OK button hands to the result listener. bandText renders a
 * wheel to a bitmap and reads the private itemsLayout by reflection to find the row lying in the
 * centre band. The assertions therefore check the text that is drawn, not only the index. Each
 * read idles the main looper first so that pending layout and scrolling settle.
 */
package com.aldezo.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldezo.R;
import com.aldezo.Widget.Wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WheelDialogTest {

	/**
	 * Built through setup so that the dialogs have a resumed activity window to attach to; JUnit
	 * makes a fresh one for each test.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * The text of the row that the wheel draws in its centre band (three rows down its row list),
	 * or null where that row draws its text outside itself.
	 */
	static String bandText(WheelView wheel) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// The draw pass runs before the row positions and scroll offsets are read.
		wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
		Field rows = WheelView.class.getDeclaredField("itemsLayout");
		rows.setAccessible(true);
		ViewGroup items = (ViewGroup) rows.get(wheel);
		for (int i = 0; i < items.getChildCount(); i++) {
			// Rows are height/5 tall, so a 500-pixel wheel picks the row whose top is 300.
			if (items.getChildAt(i).getTop() != 3 * wheel.getHeight() / 5)
				continue;
			TextView row = (TextView) items.getChildAt(i);
			// Where the text starts on screen is its line-left minus the row's horizontal scroll.
			// Text starting left of 0 or past the row's width counts as not shown, and the method
			// returns null.
			float left = row.getLayout().getLineLeft(0) - row.getScrollX();
			return left >= 0 && left < row.getWidth() ? row.getText().toString() : null;
		}
		return null;
	}

	@Test
	public void cityPickerFollowsProvinceAndHandsBackChosenCity() throws Exception {
		final String[][] result = new String[2][];
		selCityDialog dlg = new selCityDialog(activity, true, new selCityDialog.SelResultListener() {
			@Override
			public void SelComplate(int nResult, String[] sSelID, String[] sSelName) {
				result[0] = sSelID;
				result[1] = sSelName;
			}
		}, false);
		dlg.show();
		WheelView prov = (WheelView) dlg.findViewById(R.id.prov);
		WheelView city = (WheelView) dlg.findViewById(R.id.city);
		city.setCurrentItem(1);
		// Drag the province wheel up by two rows' height, from 北京 to 广东
		shadowOf(Looper.getMainLooper()).idle();
		// Row height, using the same height/5 split that bandText uses.
		int row = prov.getHeight() / 5;
		long t = SystemClock.uptimeMillis();
		float x = prov.getWidth() / 2f, y = prov.getHeight() / 2f;
		prov.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of a fifth of a row each, 100 ms apart, end two rows up. With a 100-pixel row
		// the last move is at y-200, the same point as the up event.
		for (int i = 1; i <= 10; i++)
			prov.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * row / 5f, 0));
		prov.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - 2 * row, 0));
		// Two seconds of looper time let the wheel's settling scroll finish, and let the city
		// wheel be reset before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(2, prov.getCurrentItem());
		// The city wheel now lists 广东's cities, from the first one
		assertEquals(0, city.getCurrentItem());
		city.setCurrentItem(1);
		assertEquals("广东", bandText(prov));
		assertEquals("深圳", bandText(city));
		dlg.findViewById(R.id.btnok).performClick();
		// Index 1 of each array is read for the city's id and name.
		assertEquals("440300", result[0][1]);
		assertEquals("深圳", result[1][1]);

		// Built with a theme only, it has no listener: OK and Cancel just close it
		selCityDialog plain = new selCityDialog(activity, R.style.MyDialogStyleBottom);
		plain.show();
		plain.findViewById(R.id.btnok).performClick();
		assertFalse(plain.isShowing());
		plain.show();
		plain.findViewById(R.id.btncancel).performClick();
		assertFalse(plain.isShowing());
	}

	@Test
	public void singleListPickerHandsBackChosenPosition() throws Exception {
		// Starts at -1 so that a callback which never runs fails the check.
		final int[] chosen = {-1};
		ShowBaseDialog dlg = new ShowBaseDialog(activity, "选择", new String[]{"男", "女"}, new ShowBaseDialog.SelResultListener() {
			@Override
			public void SelComplate(int nResult, int nIndex, String[] name) {
				chosen[0] = nIndex;
			}
		});
		dlg.show();
		WheelView wheel = (WheelView) dlg.findViewById(R.id.prov);
		// An index past the end stops at the last row
		wheel.setCurrentItem(5);
		assertEquals("女", bandText(wheel));
		// With a single list, the second wheel is hidden.
		assertEquals(View.GONE, dlg.findViewById(R.id.city).getVisibility());
		dlg.findViewById(R.id.btnok).performClick();
		assertEquals(1, chosen[0]);
	}
}

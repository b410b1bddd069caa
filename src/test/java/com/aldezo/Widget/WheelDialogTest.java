package com.aldezo.Widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.aldezo.R;
import com.aldezo.Widget.Wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelDialogTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void cityPickerFollowsProvinceAndHandsBackChosenCity() {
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
		prov.setCurrentItem(2);
		// The city wheel now lists 广东's cities, from the first one
		assertEquals(0, city.getCurrentItem());
		city.setCurrentItem(1);
		dlg.findViewById(R.id.btnok).performClick();
		assertEquals("440300", result[0][1]);
		assertEquals("深圳", result[1][1]);
	}

	@Test
	public void singleListPickerHandsBackChosenPosition() {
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
		assertEquals(View.GONE, dlg.findViewById(R.id.city).getVisibility());
		dlg.findViewById(R.id.btnok).performClick();
		assertEquals(1, chosen[0]);
	}
}

/*
 * Map jobs: the salon map, stylists in my city and the salon page, on the stand-in server
 * and the Baidu stand-ins (position: the default fix in 深圳).
 */
package com.lanvevio.obretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.aldezo.Widget.PullDownListView;
import com.obretro.db.TestServer;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
	/**
	 * Set by openMap or directly by a test; started intents are read from its shadow.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Each test builds its own MainActivity after this, so every test starts against a fresh
		// server.
		TestServer.start(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** MainActivity → menu "same city"; waits for the first fix's query: my position and four markers. */
	private MapView openMap() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.same_city).performClick();
		later();
		final MapView map = (MapView) main.findViewById(R.id.bmapView);
		// The reply arrives off the main thread, so waitUntil polls the overlay count rather than
		// checking once.
		TestServer.waitUntil(() -> map.getOverlays().size() == 5);
		return map;
	}

	/** Runs what the map posts with a delay (its query waits 1500 ms). */
	private static void later() {
		// Advances the main looper's clock by 1600 ms, 100 ms past the map's 1500 ms delay, so the
		// delayed query runs; idle() alone would not run messages scheduled for later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
	}

	/** Touches the marker of a GCJ-02 point (down and up just above it). */
	private static void tap(MapView map, double lat, double lon) {
		// The GCJ-02 point goes through the same fromGcjToBaidu conversion as the markers and is
		// then projected to pixels. Coordinates are scaled to integer E6, for example 22.5431
		// becomes 22543100.
		Point p = map.getProjection().toPixels(
				CoordinateConvert.fromGcjToBaidu(new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6))), null);
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y - 10, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y - 10, 0));
		// The tap's handling is posted to the main looper, so idle() runs it before the caller
		// looks for the bubble.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A long press at the east edge queries that area (Amy, east of the first view, shows there);
	 * her marker → bubble with a rating → stylist page.
	 */
	@Test
	public void salonMapMarkersLongPressAndStylistBubble() throws Exception {
		final MapView map = openMap();
		// getWidth() - 1 is the last pixel column inside the view, halfway down.
		map.performLongClick(map.getWidth() - 1, map.getHeight() / 2);
		later();
		// The new area's reply leaves four overlays, one fewer than after the first query.
		TestServer.waitUntil(() -> map.getOverlays().size() == 4);
		tap(map, 22.5431, 114.0639);
		// The bubble is the view most recently added to the map, so it is taken as the last child.
		View bubble = map.getChildAt(map.getChildCount() - 1);
		assertEquals("Amy", ((TextView) bubble.findViewById(R.id.txvName)).getText().toString());
		assertEquals(View.VISIBLE, bubble.findViewById(R.id.ratingBar).getVisibility());
		bubble.performClick();
		Intent works = shadowOf(main).getNextStartedActivity();
		assertEquals(PreciseHairWorksActivity.class.getName(), works.getComponent().getClassName());
		assertEquals("0000000013", works.getStringExtra("hid"));
	}

	/** "同城发型师": fix, city 深圳 → 440300, rows by distance; a row opens the stylist; a refresh reloads page 1. */
	@Test
	public void stylistsInMyCity() throws Exception {
		openMap();
		// The click only records an intent, and the next screen is built by hand from it.
		main.findViewById(R.id.tv_right).performClick();
		SameCityHairActivity hair = Robolectric
				.buildActivity(SameCityHairActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		final PullDownListView list = (PullDownListView) hair.findViewById(R.id.lvSameCityList);
		TestServer.waitUntil(() -> list.mListView.getAdapter().getCount() == 4);
		// populateItems lays out the rows, so getChildAt returns real children; child 1 is the
		// second row.
		shadowOf(list.mListView).populateItems();
		View row = list.mListView.getChildAt(1);
		assertEquals("Tony 老师", ((TextView) row.findViewById(R.id.same_city_name)).getText().toString());
		assertEquals("华强北", ((TextView) row.findViewById(R.id.same_city_city)).getText().toString());
		assertEquals("0.2KM", ((TextView) row.findViewById(R.id.same_city_kb)).getText().toString());
		assertEquals(0, list.mListView.getFooterViewsCount());
		// Position 1 and id 0 match the row taken above, and the started intent carries that
		// stylist's hid.
		list.mListView.performItemClick(row, 1, 0);
		assertEquals("0000000011", shadowOf(hair).getNextStartedActivity().getStringExtra("hid"));

		// Looper time is idled for one second, the server work settles, and the looper is idled
		// again so the posted update runs. The count and footer must then match the first load
		// rather than grow.
		list.setRefreshing();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestServer.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(4, list.mListView.getAdapter().getCount());
		assertEquals(0, list.mListView.getFooterViewsCount());
	}

	/** A fix that reverse geocoding can't resolve (abroad) tells the user, rather than ending the screen. */
	@Test
	public void stylistsInMyCityWithoutAnAddress() throws Exception {
		// The fix is set through the system property named by LocationClient.POSITION. It is
		// JVM-wide, so the finally block clears it to give later tests the default position back.
		System.setProperty(LocationClient.POSITION, "48.8566,2.3522");
		try {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.findViewById(R.id.same_city).performClick();
			// Only idle() runs here, not later(), so the map's delayed query does not run before
			// the next screen opens.
			shadowOf(Looper.getMainLooper()).idle();
			main.findViewById(R.id.tv_right).performClick();
			Robolectric.buildActivity(SameCityHairActivity.class, shadowOf(main).getNextStartedActivity()).create().start().resume();
			// The dialog comes from an asynchronous step, so the wait polls for it.
			TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
			assertEquals("暂时无法获取您的位置！",
					((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		} finally {
			System.clearProperty(LocationClient.POSITION);
		}
	}

	/** Salon marker → bubble → salon page: saloninfo values, its photos (→ viewer) and the call button. */
	@Test
	public void salonDetails() throws Exception {
		MapView map = openMap();
		tap(map, 22.5446, 114.0562);
		View bubble = map.getChildAt(map.getChildCount() - 1);
		// A salon's bubble hides the rating bar while a stylist's shows it, which tells the two
		// marker kinds apart.
		assertEquals(View.GONE, bubble.findViewById(R.id.ratingBar).getVisibility());
		bubble.performClick();
		SalonInfomationActivity salon = Robolectric
				.buildActivity(SalonInfomationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		final GridView photos = (GridView) salon.findViewById(R.id.salon_img_gallery);
		// Both photos must be laid out as grid children before child 1 can be clicked.
		TestServer.waitUntil(() -> photos.getChildCount() == 2);
		assertEquals("华强北", ((TextView) salon.findViewById(R.id.tv_salon)).getText().toString());
		assertEquals("福田区", ((TextView) salon.findViewById(R.id.tv_area)).getText().toString());
		assertEquals("深圳市福田区华强北路1号", ((TextView) salon.findViewById(R.id.tv_addressinfo)).getText().toString());
		photos.getChildAt(1).performClick();
		Intent viewer = shadowOf(salon).getNextStartedActivity();
		assertEquals(GestureImageActivity.class.getName(), viewer.getComponent().getClassName());
		// Only the end of the image address is compared.
		assertTrue(viewer.getStringExtra("preImage").endsWith("/seed/grey.png"));
		salon.findViewById(R.id.call_img).performClick();
		Intent dial = shadowOf(salon).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0755-555001", dial.getDataString());
	}

	/** The salon page counts a visit while it shows (start on resume, end on pause), and tells a failed load (the server is gone). */
	@Test
	public void salonPageIsCountedWhileShownAndTellsAFailedLoad() throws Exception {
		MapView map = openMap();
		tap(map, 22.5446, 114.0562);
		map.getChildAt(map.getChildCount() - 1).performClick();
		// The list is cleared after the map screen has run, so only the salon page's own start and
		// end calls are recorded.
		MobclickAgent.PAGES.clear();
		// Stopping the server before the salon screen is built makes its load fail, which the
		// final wait expects as a dialog with a message view.
		TestServer.stop();
		// setup() resumes once, then pause and resume add one end and a second start, which gives
		// the three entries asserted next.
		Robolectric.buildActivity(SalonInfomationActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().resume();
		assertEquals(Arrays.asList("start [同城]沙龙资料", "end [同城]沙龙资料", "start [同城]沙龙资料"), MobclickAgent.PAGES);
		TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
	}

	/** The search popup moves the map to a named city, whose empty area gives a toast; an unknown name too. */
	@Test
	public void searchMovesToCityAndEmptyAreaToasts() throws Exception {
		MapView map = openMap();
		main.findViewById(R.id.tv_center).performClick();
		// The popup is not in the activity's view tree, so it is fetched from the application's
		// shadow as the latest popup window.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.seach_content)).setText("上海");
		popup.findViewById(R.id.seach).performClick();
		// idle() handles the search click, then later() runs the map's delayed query for the new
		// area.
		shadowOf(Looper.getMainLooper()).idle();
		later();
		TestServer.waitUntil(() -> "该区域没有查到沙龙信息！".equals(ShadowToast.getTextOfLatestToast()));
		// The expected centre goes through the same conversion as the map, so exact E6 equality
		// can be asserted.
		GeoPoint shanghai = CoordinateConvert.fromGcjToBaidu(new GeoPoint(31230400, 121473700));
		GeoPoint centre = map.getProjection().fromPixels(map.getWidth() / 2, map.getHeight() / 2);
		assertEquals(shanghai.getLatitudeE6(), centre.getLatitudeE6());
		assertEquals(shanghai.getLongitudeE6(), centre.getLongitudeE6());
		assertEquals(5, map.getOverlays().size());

		((EditText) popup.findViewById(R.id.seach_content)).setText("火星");
		popup.findViewById(R.id.seach).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The toast is checked right after idle(), with no wait on the server.
		assertEquals("该地名不存在,请重新输入！", ShadowToast.getTextOfLatestToast());
	}

	/** The corners go to the server in GCJ-02: bd2gcj undoes the GCJ-02 → BD-09 conversion to six decimals. */
	@Test
	public void cornerConversionRoundTrip() {
		// Only bd2gcj is called, so a bare fragment that is never attached is enough.
		SameCityMainFragment map = new SameCityMainFragment();
		double[][] points = { { 22.5431, 114.0579 }, { 39.9087, 116.3975 }, { 31.2304, 121.4737 } };
		for (double[] p : points) {
			// Each point is scaled to E6, converted to BD-09 and back; bd2gcj returns latitude,
			// then longitude, as strings.
			String[] latLon = map.bd2gcj(CoordinateConvert.fromGcjToBaidu(new GeoPoint((int) (p[0] * 1e6), (int) (p[1] * 1e6))));
			// A tolerance of 2e-6 allows two units in the sixth decimal. The (int) cast can drop
			// one, for example 22.5431 * 1e6 truncating to 22543099.
			assertEquals(p[0], Double.parseDouble(latLon[0]), 2e-6);
			assertEquals(p[1], Double.parseDouble(latLon[1]), 2e-6);
		}
	}
}

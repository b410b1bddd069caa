/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.MKSearch (a client of Baidu's geocoding
 * service, not rebuilt): geocodes and reverse geocodes from the table of city centres below, the
 * cities of res/raw/area.xml. Answers come through onGetAddrResult, posted to the main thread:
 * geocode finds the first table city named in the address (else in the city), or answers
 * (null, 100); reverseGeocode answers the point with the nearest table city, named with "市", or
 * answers (null, 100) for a point outside China (latitude 3.5-54, longitude 73-136).
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	private static final String[] CITIES = { "北京", "上海", "广州", "深圳", "杭州", "宁波" };
	// City centres, GCJ-02 latitude and longitude.
	private static final double[][] CENTRES = { { 39.9087, 116.3975 }, { 31.2304, 121.4737 },
			{ 23.1291, 113.2644 }, { 22.5431, 114.0579 }, { 30.2741, 120.1551 }, { 29.8683, 121.5440 } };
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener mListener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		mListener = listener;
		return true;
	}

	public void destory() {
		mListener = null;
	}

	public int geocode(String address, String city) {
		int i = find(address);
		if (i < 0) {
			i = find(city);
		}
		answer(i < 0 ? null : info(i, centre(i)), i < 0 ? 100 : 0);
		return 0;
	}

	public int reverseGeocode(GeoPoint point) {
		double lat = point.getLatitudeE6() / 1e6, lon = point.getLongitudeE6() / 1e6;
		if (lat < 3.5 || lat > 54 || lon < 73 || lon > 136) {
			answer(null, 100);
			return 0;
		}
		int nearest = 0;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < CITIES.length; i++) {
			GeoPoint c = centre(i);
			double dLat = (c.getLatitudeE6() - point.getLatitudeE6()) / 1e6;
			double dLon = (c.getLongitudeE6() - point.getLongitudeE6()) / 1e6
					* Math.cos(Math.toRadians(point.getLatitudeE6() / 1e6));
			if (dLat * dLat + dLon * dLon < best) {
				best = dLat * dLat + dLon * dLon;
				nearest = i;
			}
		}
		answer(info(nearest, point), 0);
		return 0;
	}

	private static int find(String name) {
		for (int i = 0; name != null && i < CITIES.length; i++) {
			if (name.contains(CITIES[i])) {
				return i;
			}
		}
		return -1;
	}

	private static GeoPoint centre(int i) {
		return CoordinateConvert.fromGcjToBaidu(new GeoPoint((int) (CENTRES[i][0] * 1e6),
				(int) (CENTRES[i][1] * 1e6)));
	}

	/**
	 * Fills only the city; the SDK's answer also carries province, district, street and street
	 * number.
	 */
	private static MKAddrInfo info(int i, GeoPoint point) {
		MKAddrInfo info = new MKAddrInfo();
		info.geoPt = point;
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.city = CITIES[i] + "市";
		return info;
	}

	private void answer(final MKAddrInfo info, final int error) {
		mHandler.post(new Runnable() {
			public void run() {
				if (mListener != null) {
					mListener.onGetAddrResult(info, error);
				}
			}
		});
	}
}

/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.CoordinateConvert: the plain GCJ-02 to
 * BD-09 conversion (the inverse of SameCityMainFragment.bd2gcj).
 */
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CoordinateConvert {
	public static GeoPoint fromGcjToBaidu(GeoPoint pt) {
		double x = pt.getLongitudeE6() / 1e6, y = pt.getLatitudeE6() / 1e6;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
		return new GeoPoint((int) Math.round((z * Math.sin(theta) + 0.006) * 1e6),
				(int) Math.round((z * Math.cos(theta) + 0.0065) * 1e6));
	}
}

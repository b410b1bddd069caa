/*
 * Stand-in for the Baidu map SDK's com.baidu.platform.comapi.basestruct.GeoPoint (the SDK is a map
 * renderer and service not served as a plain jar): a point in integer microdegrees.
 */
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
	private final int mLatitudeE6;
	private final int mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return mLatitudeE6;
	}

	public int getLongitudeE6() {
		return mLongitudeE6;
	}

	@Override
	public String toString() {
		return "GeoPoint(" + mLatitudeE6 + "," + mLongitudeE6 + ")";
	}
}

/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation: one position fix of the
 * stand-in LocationClient.
 */
package com.baidu.location;

public class BDLocation {
	double mLatitude;
	double mLongitude;
	float mRadius;
	float mDirection;

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public float getRadius() {
		return mRadius;
	}

	public float getDerect() {
		return mDirection;
	}
}

/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption: the coordinate type
 * ("gcj02", the default, or "bd09ll") and the scan span in ms (below 1000: one fix per request).
 */
package com.baidu.location;

public class LocationClientOption {
	String mCoorType = "gcj02";
	int mScanSpan;

	/**
	 * Ignored; in the SDK it enables GPS.
	 */
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String coorType) {
		mCoorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}
}

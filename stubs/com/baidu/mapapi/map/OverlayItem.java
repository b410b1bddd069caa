/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.OverlayItem: one marker of an
 * ItemizedOverlay.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
	private final GeoPoint mPoint;

	/**
	 * Drops title and snippet, which the SDK's item keeps.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}
}

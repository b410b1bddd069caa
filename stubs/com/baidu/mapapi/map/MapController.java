/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapController: keeps the centre (BD-09) and
 * zoom level of its MapView. animateTo moves there at once.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mMapView;
	// The map opens on 北京 at zoom 12, until the app moves it.
	GeoPoint mCenter = new GeoPoint(39915000, 116404000);
	float mZoom = 12;
	boolean mClickEnabled = true;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void setZoom(float zoom) {
		mZoom = Math.max(3, Math.min(19, zoom));
		mMapView.refresh();
	}

	public void enableClick(boolean enable) {
		mClickEnabled = enable;
	}

	public void animateTo(GeoPoint point) {
		mCenter = point;
		mMapView.refresh();
	}
}

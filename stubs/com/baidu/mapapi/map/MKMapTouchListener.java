/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MKMapTouchListener: touches on the map,
 * as points in BD-09 microdegrees.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface MKMapTouchListener {
	void onMapClick(GeoPoint point);

	void onMapDoubleClick(GeoPoint point);

	void onMapLongClick(GeoPoint point);
}

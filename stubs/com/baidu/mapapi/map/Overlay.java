/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay (the SDK renders maps and is not
 * served as a plain jar): the common base of what a MapView keeps in getOverlays(). draw and tap are
 * this stand-in's own hooks, used by its MapView.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
	void draw(Canvas canvas, MapView mapView) {
	}

	/** A tap at pixel (x, y); true when consumed. */
	boolean tap(MapView mapView, int x, int y) {
		return false;
	}
}

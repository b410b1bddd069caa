/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Projection: converts between the MapView's
 * pixels and BD-09 points from its centre, zoom and size (256-pixel tiles, 2^zoom of them around the
 * globe; pixel (0,0) is the north-west corner).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Projection {
	private final MapView mMapView;

	Projection(MapView mapView) {
		mMapView = mapView;
	}

	private double lonPerPixel() {
		return 360.0 / (256 * Math.pow(2, mMapView.getController().mZoom));
	}

	/**
	 * Linear about the centre, using cos(latitude) as Mercator's local stretch; far from the
	 * centre pixels drift from the SDK's Mercator.
	 */
	private double latPerPixel() {
		return lonPerPixel() * Math.cos(Math.toRadians(mMapView.getController().mCenter.getLatitudeE6() / 1e6));
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mMapView.getController().mCenter;
		double lat = c.getLatitudeE6() / 1e6 - (y - mMapView.getHeight() / 2.0) * latPerPixel();
		double lon = c.getLongitudeE6() / 1e6 + (x - mMapView.getWidth() / 2.0) * lonPerPixel();
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}

	public Point toPixels(GeoPoint point, Point out) {
		GeoPoint c = mMapView.getController().mCenter;
		if (out == null) {
			out = new Point();
		}
		out.x = (int) Math.round(mMapView.getWidth() / 2.0
				+ (point.getLongitudeE6() - c.getLongitudeE6()) / 1e6 / lonPerPixel());
		out.y = (int) Math.round(mMapView.getHeight() / 2.0
				- (point.getLatitudeE6() - c.getLatitudeE6()) / 1e6 / latPerPixel());
		return out;
	}
}

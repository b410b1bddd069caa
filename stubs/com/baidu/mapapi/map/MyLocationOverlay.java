/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MyLocationOverlay: shows the LocationData
 * given to it as a dot; a tap on the dot calls dispatchTap().
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private LocationData mData;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		mData = data;
	}

	/**
	 * Fixed true, with no compass shown and LocationData.direction never drawn; the SDK turns its
	 * compass on here.
	 */
	public boolean enableCompass() {
		return true;
	}

	protected boolean dispatchTap() {
		return false;
	}

	private Point pixel(MapView mapView) {
		return mapView.getProjection().toPixels(new GeoPoint((int) Math.round(mData.latitude * 1e6),
				(int) Math.round(mData.longitude * 1e6)), null);
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (mData != null) {
			Point p = pixel(mapView);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xFF3385FF);
			canvas.drawCircle(p.x, p.y, 8, paint);
		}
	}

	@Override
	boolean tap(MapView mapView, int x, int y) {
		if (mData == null) {
			return false;
		}
		Point p = pixel(mapView);
		return Math.abs(x - p.x) <= 16 && Math.abs(y - p.y) <= 16 && dispatchTap();
	}
}

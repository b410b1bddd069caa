/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.PopupOverlay: shows one view above a point
 * of its MapView (replacing the popup shown before); a click on the view calls onClickedPopup(0).
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final MapView mMapView;
	private final PopupClickListener mListener;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		mMapView = mapView;
		mListener = listener;
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClickedPopup(0);
				}
			}
		});
		mMapView.showPopup(view, point, yOffset);
	}
}

/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.ItemizedOverlay: markers drawn with one
 * drawable, its bottom centre on the item's point; a tap on a marker calls onTap(index).
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable mMarker;
	private final List<Item> mItems = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		mMarker = marker;
	}

	public void addItem(Item item) {
		mItems.add(item);
	}

	protected boolean onTap(int index) {
		return false;
	}

	private int width() {
		return mMarker != null && mMarker.getIntrinsicWidth() > 0 ? mMarker.getIntrinsicWidth() : 40;
	}

	private int height() {
		return mMarker != null && mMarker.getIntrinsicHeight() > 0 ? mMarker.getIntrinsicHeight() : 40;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (mMarker == null) {
			return;
		}
		for (Item item : mItems) {
			Point p = mapView.getProjection().toPixels(item.getPoint(), null);
			mMarker.setBounds(p.x - width() / 2, p.y - height(), p.x - width() / 2 + width(), p.y);
			mMarker.draw(canvas);
		}
	}

	@Override
	boolean tap(MapView mapView, int x, int y) {
		for (int i = mItems.size() - 1; i >= 0; i--) {
			Point p = mapView.getProjection().toPixels(mItems.get(i).getPoint(), null);
			if (Math.abs(x - p.x) <= width() / 2 && y <= p.y && y >= p.y - height() && onTap(i)) {
				return true;
			}
		}
		return false;
	}
}

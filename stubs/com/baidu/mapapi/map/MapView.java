/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (a map renderer backed by Baidu's
 * tile service, not rebuilt): a plain view that draws no tiles, only its overlays. It keeps its
 * overlays, centre and zoom (MapController) and answers getProjection() from them. A long press
 * (View.performLongClick(x, y), or a held touch) goes to the MKMapTouchListener as the GeoPoint
 * under it; a tap (touch down and up) goes to the topmost overlay item under it (onTap(index)),
 * else to onMapClick. A popup shown by a PopupOverlay is a child view placed above its point.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private final MapController mController = new MapController(this);
	private final Projection mProjection = new Projection(this);
	private MKMapTouchListener mTouchListener;
	private View mPopView;
	private GeoPoint mPopPoint;
	private int mPopOffset;
	private float mTouchX = Float.NaN;
	private float mTouchY = Float.NaN;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setClickable(true);
		setLongClickable(true);
	}

	public void setBuiltInZoomControls(boolean on) {
		// No zoom buttons: the map is not rendered.
	}

	public MapController getController() {
		return mController;
	}

	/**
	 * Keeps one listener, replaced on each call; onMapDoubleClick is never called in this stub,
	 * while the SDK reports double taps through it.
	 */
	public void regMapTouchListner(MKMapTouchListener listener) {
		mTouchListener = listener;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	public Projection getProjection() {
		return mProjection;
	}

	void showPopup(View view, GeoPoint point, int yOffset) {
		if (mPopView != null) {
			removeView(mPopView);
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mPopView = view;
		mPopPoint = point;
		mPopOffset = yOffset;
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mPopView != null) {
			Point p = mProjection.toPixels(mPopPoint, null);
			int w = mPopView.getMeasuredWidth();
			int h = mPopView.getMeasuredHeight();
			mPopView.layout(p.x - w / 2, p.y - mPopOffset - h, p.x - w / 2 + w, p.y - mPopOffset);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : mOverlays) {
			overlay.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mTouchX = event.getX();
		mTouchY = event.getY();
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performLongClick(float x, float y) {
		mTouchX = x;
		mTouchY = y;
		return super.performLongClick(x, y);
	}

	@Override
	public boolean performLongClick() {
		if (mTouchListener == null) {
			return super.performLongClick();
		}
		mTouchListener.onMapLongClick(touchedPoint());
		return true;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (!mController.mClickEnabled) {
			return true;
		}
		int x = Float.isNaN(mTouchX) ? getWidth() / 2 : (int) mTouchX;
		int y = Float.isNaN(mTouchY) ? getHeight() / 2 : (int) mTouchY;
		List<Overlay> overlays = new ArrayList<Overlay>(mOverlays);
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).tap(this, x, y)) {
				return true;
			}
		}
		if (mTouchListener != null) {
			mTouchListener.onMapClick(touchedPoint());
		}
		return true;
	}

	private GeoPoint touchedPoint() {
		if (Float.isNaN(mTouchX)) {
			return mProjection.fromPixels(getWidth() / 2, getHeight() / 2);
		}
		return mProjection.fromPixels((int) mTouchX, (int) mTouchY);
	}
}

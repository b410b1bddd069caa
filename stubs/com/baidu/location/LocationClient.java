/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (a positioning device and
 * service, not rebuilt). The position comes from the system property POSITION ("baidu.location"):
 * "latitude,longitude" in GCJ-02 degrees (default DEFAULT_POSITION, in 深圳), or "none" for no fix.
 * Once started, it posts a fix to its listeners on the main thread, in the option's coordinate type
 * (bd09ll converted from GCJ-02), and again every scan span (1000 ms or more) until stopped.
 * requestLocation() asks for a fix now, and only while started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String POSITION = "baidu.location";
	public static final String DEFAULT_POSITION = "22.5431,114.0579";
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;
	private final Runnable mScan = new Runnable() {
		public void run() {
			BDLocation fix = fix();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(fix);
			}
			if (mStarted && mOption.mScanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.mScanSpan);
			}
		}
	};

	/**
	 * The context is ignored and no positioning service is bound, whereas the SDK's client needs
	 * it to reach its location service.
	 */
	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void start() {
		mStarted = true;
		scanNow();
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mScan);
	}

	public int requestLocation() {
		if (!mStarted) {
			return 6;
		}
		scanNow();
		return 0;
	}

	private void scanNow() {
		mHandler.removeCallbacks(mScan);
		mHandler.post(mScan);
	}

	private BDLocation fix() {
		String[] position = System.getProperty(POSITION, DEFAULT_POSITION).split(",");
		if (position.length != 2) {
			return null;
		}
		BDLocation fix = new BDLocation();
		fix.mLatitude = Double.parseDouble(position[0].trim());
		fix.mLongitude = Double.parseDouble(position[1].trim());
		// A fixed 30 m radius for every fix, where the SDK reports the estimated accuracy of each
		// one.
		fix.mRadius = 30;
		if (mOption.mCoorType != null && mOption.mCoorType.startsWith("bd09")) {
			GeoPoint bd = CoordinateConvert.fromGcjToBaidu(new GeoPoint((int) Math.round(fix.mLatitude * 1e6),
					(int) Math.round(fix.mLongitude * 1e6)));
			fix.mLatitude = bd.getLatitudeE6() / 1e6;
			fix.mLongitude = bd.getLongitudeE6() / 1e6;
		}
		return fix;
	}
}

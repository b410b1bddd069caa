/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener: receives the fixes of
 * a LocationClient (null when there is no fix).
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}

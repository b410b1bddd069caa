/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.MKGeneralListener (network and key-permission
 * events of the map service; the stand-in service never raises them).
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}

/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.BMapManager (the SDK's engine and key check
 * against Baidu's map service, not rebuilt): there is no engine to start, so init and start succeed.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}
}

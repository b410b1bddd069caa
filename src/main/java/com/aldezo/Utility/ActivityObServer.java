/*
 * Declares status codes for login, hide and show requests, plus a parent listener that receives a
 * status and registers a child listener, so two windows can pass status callbacks both ways.
 */
package com.aldezo.Utility;

import java.io.Serializable;

public class ActivityObServer {

	public final static int CALLBACK_NEEDLOGIN = 100;
	public final static int CALLBACK_NEEDHIDDEN = 102;
	public final static int CALLBACK_NEEDSHOW = 104;

	/**
	 * @description 界面接口，用来和子窗口关联信息同步 
	 * 
	 */
	public interface CallParentListener extends Serializable {
		/*顺利回调*/
		public void Callback(int stat);

		/*设置子回调*/
		public void SetChildCallBack(int stat, CallChildListener listener);
	}

	public interface CallChildListener {
		/*子回调*/
		public void Callback(int stat);
	}

}

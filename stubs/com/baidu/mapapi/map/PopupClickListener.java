/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.PopupClickListener: a click on a shown
 * popup (index 0 for a popup made of one view).
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}

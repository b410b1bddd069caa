/*
 * Callbacks that receive a zoom value with its focus point, and a completion notice.
 */
package com.aldezo.Utility.GestureImage;

public interface ZoomAnimationListener {
	public void onZoom (float zoom, float focusX, float focusY);
	public void onComplete ();
}

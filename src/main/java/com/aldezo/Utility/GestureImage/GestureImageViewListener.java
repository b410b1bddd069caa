/*
 * Callbacks that receive a position, a scale value and touch coordinates.
 */
package com.aldezo.Utility.GestureImage;

public interface GestureImageViewListener {
	public void onPosition (float x, float y);
	public void onScale (float scale);
	public void onTouch (float x, float y);
}

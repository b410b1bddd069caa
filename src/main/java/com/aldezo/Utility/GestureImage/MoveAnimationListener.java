/*
 * A callback that receives a pair of move coordinates.
 */
package com.aldezo.Utility.GestureImage;

public interface MoveAnimationListener {
	public void onMove (float x, float y);
}

/*
 * Callbacks for a fling: the offset of each step, and the end of the fling.
 */
package com.aldezo.Utility.GestureImage;

public interface FlingAnimationListener {
	public void onMove(float x, float y);
	public void onComplete ();
}

/*
 * A single-step contract that takes a view and the elapsed time and returns a boolean, which
 * FlingAnimation returns as whether to keep going.
 */
package com.aldezo.Utility.GestureImage;

public interface Animation {
	public boolean update (GestureImageView view, long elapsedTime);
}

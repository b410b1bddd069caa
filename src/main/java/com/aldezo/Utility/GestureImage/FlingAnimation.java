/*
 * Each update turns the elapsed time and the current velocity into a move offset for the listener,
 * then slows both velocities by a constant factor. It keeps returning true until a velocity falls
 * to the threshold or below, at which point it also calls onComplete.
 */
package com.aldezo.Utility.GestureImage;

public class FlingAnimation implements Animation {
	private float velocityX;
	private float velocityY;
	private float factor = 0.85f;
	private float threshold = 10f;
	private FlingAnimationListener listener;
	
	public boolean update(GestureImageView view, long elapsedTime) {
		// Elapsed milliseconds become seconds, so velocity is in units per second: 1000 at 16 ms
		// moves 16, then velocity becomes 850 with the default factor.
		float offsetTime = (float) elapsedTime / (float) 1000;
		float x = velocityX * offsetTime;
		float y = velocityY * offsetTime;
		velocityX *= factor;
		velocityY *= factor;
		// Both axes must stay above the threshold, so a fling with a zero Y velocity stops after
		// its first step.
		boolean go = (Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold);
		if (listener != null) {
			listener.onMove(x, y);
			if (!go) {
				listener.onComplete();
			}
		}
		return go;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}
	
	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener (FlingAnimationListener listener) {
		this.listener = listener;
	}
}

package com.aldezo.Utility.GestureImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture can be pinch-zoomed, moved and flung. It fits the picture to the view
 * whenever the picture or the view size changes; a double tap toggles zoom, a single tap clicks.
 */
public class GestureImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;
	private static final float STEP_ZOOM = 1.5f;

	private final Matrix matrix = new Matrix();
	private float fitScale = 1f;
	private float scale = 1f;
	// Top-left corner of the scaled picture in view coordinates
	private float imageX, imageY;

	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private GestureImageViewListener gestureImageViewListener;

	private Animation animation;
	private long lastFrame;
	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			if (animation == null)
				return;
			long now = SystemClock.uptimeMillis();
			Animation a = animation;
			boolean more = a.update(GestureImageView.this, now - lastFrame);
			lastFrame = now;
			if (more && animation == a)
				postDelayed(this, 16);
			else if (animation == a)
				animation = null;
		}
	};

	public GestureImageView(Context context) {
		super(context);
		init(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				animationStop();
				if (gestureImageViewListener != null)
					gestureImageViewListener.onTouch(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!scaleDetector.isInProgress())
					setPosition(imageX - distanceX, imageY - distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				FlingAnimation fling = new FlingAnimation();
				fling.setVelocityX(velocityX);
				fling.setVelocityY(velocityY);
				fling.setListener(new FlingAnimationListener() {
					@Override
					public void onMove(float x, float y) {
						setPosition(imageX + x, imageY + y);
					}

					@Override
					public void onComplete() {
					}
				});
				animationStart(fling);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomTo(scale > fitScale * 1.01f ? fitScale : fitScale * 2, e.getX(), e.getY());
				return true;
			}
		});
	}

	public void setGestureImageViewListener(GestureImageViewListener listener) {
		gestureImageViewListener = listener;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		reset();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		reset();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		reset();
	}

	/**
	 * Fits the whole picture into the view, centred.
	 */
	public void reset() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
			return;
		animationStop();
		fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		scale = fitScale;
		setPosition(0, 0);
	}

	/**
	 * Zooms to newScale (kept between the fitted size and MAX_ZOOM times it) about the point fx, fy.
	 */
	public void zoomTo(float newScale, float fx, float fy) {
		newScale = Math.max(fitScale, Math.min(newScale, fitScale * MAX_ZOOM));
		float ratio = newScale / scale;
		scale = newScale;
		setPosition(fx - (fx - imageX) * ratio, fy - (fy - imageY) * ratio);
		if (gestureImageViewListener != null)
			gestureImageViewListener.onScale(scale);
	}

	public void zoomIn() {
		zoomTo(scale * STEP_ZOOM, getWidth() / 2f, getHeight() / 2f);
	}

	public void zoomOut() {
		zoomTo(scale / STEP_ZOOM, getWidth() / 2f, getHeight() / 2f);
	}

	/**
	 * Moves the picture's top-left corner to x, y; a picture smaller than the view stays centred,
	 * a larger one keeps covering it.
	 */
	public void setPosition(float x, float y) {
		Drawable d = getDrawable();
		if (d == null)
			return;
		float w = d.getIntrinsicWidth() * scale, h = d.getIntrinsicHeight() * scale;
		imageX = w <= getWidth() ? (getWidth() - w) / 2 : Math.max(getWidth() - w, Math.min(x, 0));
		imageY = h <= getHeight() ? (getHeight() - h) / 2 : Math.max(getHeight() - h, Math.min(y, 0));
		redraw();
		if (gestureImageViewListener != null)
			gestureImageViewListener.onPosition(imageX, imageY);
	}

	public void redraw() {
		matrix.setScale(scale, scale);
		matrix.postTranslate(imageX, imageY);
		setImageMatrix(matrix);
		invalidate();
	}

	/**
	 * Runs animation frame by frame until its update returns false.
	 */
	public void animationStart(Animation animation) {
		this.animation = animation;
		lastFrame = SystemClock.uptimeMillis();
		removeCallbacks(animator);
		postDelayed(animator, 16);
	}

	public void animationStop() {
		animation = null;
		removeCallbacks(animator);
	}

	/**
	 * True while the zoomed picture can still move that way, so a pager leaves the drag to it.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() * scale <= getWidth() + 1)
			return false;
		return direction < 0 ? imageX < -0.5f : imageX + d.getIntrinsicWidth() * scale > getWidth() + 0.5f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}

package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The photo gallery of the preview screens. Taps, double taps, pans and two-finger zooms go to
 * the screen's GestureListener first; a pan it consumes (a zoomed photo moving) does not move the
 * gallery, and a pinch never does.
 */
public class ExGallery extends SingleFlingGallery implements ItemPredicate {
	private GestureListener galleryListener;
	private GestureDetector gestureDetector;
	private MultiTouchScaleDetector scaleDetector;
	private boolean scaling;

	public ExGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return galleryListener != null && galleryListener.onSingleTapUp(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return galleryListener != null && galleryListener.onDoubleTapUp(e);
			}
		});
		scaleDetector = new MultiTouchScaleDetector(context, this);
	}

	public void setQZGalleryListener(GestureListener listener) {
		this.galleryListener = listener;
	}

	/** Called by the scale detector while two fingers pinch. */
	public boolean test(MultiTouchScaleDetector detector) {
		scaling = true;
		return galleryListener != null
				&& galleryListener.onMultiTouchZoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			scaling = false;
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (scaling) {
			// A pinch ends the gallery's own gesture where it stands.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (scaling) {
			return true;
		}
		if (galleryListener != null && galleryListener.onScroll(e1, e2, distanceX, distanceY)) {
			return true;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (scaling) {
			return true;
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}

/*
 * Turns a vertical fling on the circle feed panel into a slide. A fling that nearly completes a
 * drag against the panel's open state slides at a fixed speed of 500. Any other fling slides by
 * its direction, at its speed raised to at least loadThreshold. Every fling is reported as
 * handled.
 */
package com.tencent.pengyou.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.pengyou.base.App;

final class CircleFlingListener extends GestureDetector.SimpleOnGestureListener {

	/**< 所属的CircleMyFeedView */
	private CircleMyFeedView circleView;

	/** 构造函数 */
	CircleFlingListener(CircleMyFeedView view) {
		circleView = view;
	}

	
	// 根据滑动距离与速度决定面板滑出或收回
	public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		boolean flag = false;
		
		// speedX holds the absolute vertical velocity.
		float speedX = Math.abs(velocityY);
		
		flag = event2.getRawY() - event1.getRawY() > circleView.pageTranslation;
		String log = "abcde:fling," + velocityY + "," + flag + "," + "e2.getY():" + event2.getY();
		String msg = "fing trigger distance:" + (event2.getRawY() - event1.getRawY());

		this.circleView.checkNetWork();
		this.circleView.inputFocused = true;
		// 面板缓动的基准距离
		int valueBase = (int) (50f * App.density);

		if (this.circleView.open) {

			// Open panel: a drag ending more than pageTranslation minus valueBase above its start,
			// with positive velocityY, slides out. For example, pageTranslation 400 at density 2
			// (valueBase 100) needs more than 300 px.
			if ((event2.getRawY() - event1.getRawY() < valueBase - this.circleView.pageTranslation) && (velocityY > 0.0F)) {
				this.circleView.slideOut(500.0F);
				return true;
			}

		} else {

			// Closed panel: a downward drag longer than pageTranslation minus valueBase, with
			// negative velocityY, slides back in at 500.
			if ((event2.getRawY() - event1.getRawY() > this.circleView.pageTranslation - valueBase) && (velocityY < 0.0F)) {
				this.circleView.slideBackIn(500.0F);
				return true;
			}

		}

		// Floors the speed. For example, a velocity of 120 with loadThreshold 600 slides at 600.
		if (speedX < this.circleView.loadThreshold) {
			speedX = this.circleView.loadThreshold;
		}

		if (velocityY > 0.0F) {
			this.circleView.slideBackIn(speedX);
		} else {
			this.circleView.slideOut(speedX);
		}

		return true;
	}
}

/*
 * Tracks a CircleMyFeedView's slide animation. isRefreshing is true only while an animation runs,
 * and each completed animation flips isScrolling, so two completed animations leave isScrolling
 * back at its starting value.
 */
package com.tencent.pengyou.view;

import android.view.animation.Animation;

final class CircleAnimationListener implements Animation.AnimationListener {

	/**< 所属的CircleMyFeedView */
	private CircleMyFeedView circleView;

	/**< 构造函数 */
	CircleAnimationListener(CircleMyFeedView view) {
		circleView = view;
	}

	/** 动画开始时，点亮标识符 */
	public final void onAnimationStart(Animation animation) {
		circleView.isRefreshing = true;
	}

	/** 动画结束时，切换状态并清除标识符 */
	public final void onAnimationEnd(Animation animation) {
		circleView.isScrolling = !circleView.isScrolling;
		circleView.isRefreshing = false;
	}

	public final void onAnimationRepeat(Animation animation) {

	}

}

package com.tencent.pengyou.activity;

import android.view.animation.Animation;

/**
 * Ends the offline "new cards" banner. Keys received while it was showing replay it once more.
 */
final class RecvCardAnimationListener implements Animation.AnimationListener {
	private CardAnimationRunnable holder;

	RecvCardAnimationListener(CardAnimationRunnable holder) {
		this.holder = holder;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		holder.activity.doingAnimation = false;
		if (holder.activity.needDoNoNetRecvAnimationAgain) {
			holder.activity.needDoNoNetRecvAnimationAgain = false;
			holder.activity.doingAnimation = true;
			holder.activity.recvAnimationWhenNoNetWork();
		}
	}
}

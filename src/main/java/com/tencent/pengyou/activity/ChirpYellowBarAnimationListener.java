/*
 * Callback for the end of the collapse animation; it clears the send screen's isAnimating flag, so
 * taps on the send button, which are ignored while that flag is set, work again.
 */
package com.tencent.pengyou.activity;

import android.view.animation.Animation;

/**
 * End of the yellow bar's collapse: frees isAnimating, which doYellowAnimation set.
 */
final class ChirpYellowBarAnimationListener implements Animation.AnimationListener {
	private ChirpSendPicActivity activity;

	ChirpYellowBarAnimationListener(ChirpSendPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.isAnimating = false;
	}
}

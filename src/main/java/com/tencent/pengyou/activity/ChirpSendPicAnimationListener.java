package com.tencent.pengyou.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the picture send animation: clears the flags doSendAnimation set and enables the back
 * button again.
 */
final class ChirpSendPicAnimationListener implements Animation.AnimationListener {
	private ChirpSendPicActivity activity;

	ChirpSendPicAnimationListener(ChirpSendPicActivity activity) {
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
		activity.isSending = false;
		activity.setTopBarStatusEnable(true);
		View view = activity.getCurrentCardView();
		if (view != null) {
			view.setClickable(false);
		}
	}
}

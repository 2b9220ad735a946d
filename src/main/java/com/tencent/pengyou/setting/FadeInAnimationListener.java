package com.tencent.pengyou.setting;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * Listens to the fade-in of the chosen wallpaper; when it ends, the next change is queued behind
 * it on this thread.
 */
final class FadeInAnimationListener implements Animation.AnimationListener {

	private final BackgroundPicSettingActivity activity;

	FadeInAnimationListener(BackgroundPicSettingActivity activity) {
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
		new Handler().post(new NoOpRunnable(this));
	}
}

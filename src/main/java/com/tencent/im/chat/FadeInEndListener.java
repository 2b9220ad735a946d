package com.tencent.im.chat;

import android.view.View;
import android.view.animation.Animation;

/**
 * Half of the blink that ChatMessageAdapter.blinkView starts: when the fade-in ends, the fade-out starts
 * on the same view. clearAnimation on the view ends the loop, since the animation started here is
 * dropped with it.
 */
final class FadeInEndListener implements Animation.AnimationListener {
	private ChatMessageAdapter owner;
	private View view;
	private Animation next;

	FadeInEndListener(ChatMessageAdapter owner, View view, Animation next) {
		this.owner = owner;
		this.view = view;
		this.next = next;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.view.startAnimation(this.next);
	}
}

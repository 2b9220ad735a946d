/*
 * A Runnable whose run does nothing, built around a FadeInAnimationListener.
 */
package com.tencent.pengyou.setting;

final class NoOpRunnable implements Runnable {

	private FadeInAnimationListener owner;

	NoOpRunnable(FadeInAnimationListener listener) {
		this.owner = listener;
	}

	@Override
	public final void run() {
	}
}

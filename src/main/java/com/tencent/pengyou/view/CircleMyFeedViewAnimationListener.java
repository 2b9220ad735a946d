/*
 * Reacts to the feed view's show and hide animations by identity. On start it raises isLoadingMore
 * and inputFocused and posts a start task for that animation. On end it posts a finish task and
 * lowers both flags, so any other animation only toggles the flags.
 */
package com.tencent.pengyou.view;

import android.view.animation.Animation;

final class CircleMyFeedViewAnimationListener implements Animation.AnimationListener {
	
	final CircleMyFeedView view;
	
	CircleMyFeedViewAnimationListener(CircleMyFeedView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (animation == this.view.hideAnimation)
			this.view.uiHandler.post(new CircleResetPaddingTask(this));
		else if (animation == this.view.showAnimation)
			this.view.uiHandler.post(new CircleRestoreTask(this));
		this.view.isLoadingMore = false;
		this.view.inputFocused = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.view.isLoadingMore = true;
		this.view.inputFocused = true;
		if (animation == this.view.hideAnimation)
			this.view.uiHandler.post(new CircleHideCommentTask(this));
		else if (animation == this.view.showAnimation)
			this.view.uiHandler.post(new CircleShowCoverTask(this));
	}
}

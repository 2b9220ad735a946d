/*
 * Tracks the add-button animation on ChirpListActivity. While it runs, the activity's
 * doingAddButtonAnimation flag is set. Each finished run flips launchAddButton, so runs alternate
 * between opening and closing the panel.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.view.animation.Animation;

final class AddButtonAnimationListener implements Animation.AnimationListener
{
	private ChirpListActivity activity;

	AddButtonAnimationListener(ChirpListActivity temp)
	{
		this.activity = temp;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.activity.doingAddButtonAnimation = true;
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The flag is toggled only when the animation ends, so launchAddButton reflects the state
		// the finished run produced. A false value means the panel just closed, so both add-button
		// layouts are hidden and the send-card and send-picture views are disabled.
		this.activity.launchAddButton = !this.activity.launchAddButton;
		this.activity.doingAddButtonAnimation = false;
		if (!this.activity.launchAddButton)
		{
			this.activity.layoutAddButtonOutter.setVisibility(View.GONE);
			this.activity.layoutAddButtonAnimaiton.setVisibility(View.GONE);
			this.activity.tvSendCard.setEnabled(false);
			this.activity.tvSendPic.setEnabled(false);
		}
	}
}

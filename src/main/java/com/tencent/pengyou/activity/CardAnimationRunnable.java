/*
 * Runnable that, when run, animates ChirpListActivity's received-card view with an
 * ExpandHeightAnimation and attaches a RecvCardAnimationListener that reacts when the animation
 * ends.
 */
package com.tencent.pengyou.activity;

import android.view.ViewGroup;

final class CardAnimationRunnable implements Runnable
{
	final ChirpListActivity activity;
	CardAnimationRunnable(ChirpListActivity temp)
	{
		this.activity = temp;
	}
	public final void run()
	{
		ViewGroup.LayoutParams lpCard = this.activity.tvRecvCard.getLayoutParams();
		// Passes the card's current layout width and height, then the same width and 0.0f, so only
		// the height target differs. The size is read at run time, so it is whatever layout set
		// last.
		ExpandHeightAnimation expAnimation = new ExpandHeightAnimation(activity,
				this.activity.tvRecvCard,
				lpCard.width,
				lpCard.height,
				lpCard.width, 0.0f);
		expAnimation
				.setAnimationListener(new RecvCardAnimationListener(
						this));
		this.activity.tvRecvCard.startAnimation(expAnimation);
	}
}

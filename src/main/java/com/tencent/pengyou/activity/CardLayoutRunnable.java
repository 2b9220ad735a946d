/*
 * Runnable that asks the card detail screen's current card view to lay itself out again, doing
 * nothing when no card view exists.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class CardLayoutRunnable implements Runnable {
	private CardDetailActivity activity;
	
	CardLayoutRunnable(CardDetailActivity a) {
		activity = a;
	}
	
	@Override
	public final void run() {
		View cardView = activity.getCurrentCardView();
		if (cardView != null) {
			cardView.requestLayout();
		}
	}

}

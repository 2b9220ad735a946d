/*
 * Consumes a touch only while the feed view is open and the touched view is a CircleMyFeedView;
 * otherwise the touch passes on.
 */
package com.tencent.pengyou.view;

import android.view.MotionEvent;
import android.view.View;

final class CircleMyFeedViewTouchListener implements View.OnTouchListener {
	
	private CircleMyFeedView view;
	
	CircleMyFeedViewTouchListener(CircleMyFeedView view) {
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return (this.view.open) && (v instanceof CircleMyFeedView);
	}
}

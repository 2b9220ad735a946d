/*
 * Queues a list resize when the my-feed layout gets shorter while an option item is open.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.LayoutChangeListener;

final class MyFeedResizeListener implements LayoutChangeListener {
	final MyFeedActivity	activity;

	MyFeedResizeListener(MyFeedActivity activity) {
		this.activity = activity;
	}

	public final void onLayoutChanged(int w, int h, int oldw, int oldh) {
		new StringBuilder().append("----OnResize w:").append(w).append(" h:").append(h).append(" oldw:").append(oldw)
				.append(" oldh:").append(oldh).toString();
		if ((h < oldh) && (this.activity.mOptItem != null)) {
			// Height left above the comment bar, e.g. 700 - 120 = 580; unlike the friend feed, no
			// title bar is subtracted.
			int i = h - this.activity.layoutComment.getHeight();
			this.activity.handler.post(new ListResizeRunnable(this, i));
		}
	}
}

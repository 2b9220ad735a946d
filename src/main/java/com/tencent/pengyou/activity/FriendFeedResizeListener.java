/*
 * Reacts when the friend feed layout gets shorter while a comment item is open, by queuing a
 * resize of the comment list.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.LayoutChangeListener;

final class FriendFeedResizeListener implements LayoutChangeListener {
	final FriendFeedActivity	activity;

	FriendFeedResizeListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onLayoutChanged(int w, int h, int oldw, int oldh) {
		new StringBuilder().append("----OnResize w:").append(w).append(" h:").append(h).append(" oldw:").append(oldw)
				.append(" oldh:").append(oldh).toString();
		if ((h < oldh) && (this.activity.mCommentItem != null)) {
			// Height left for the list is the new height minus the comment bar and the title bar,
			// e.g. 800 - 100 - 60 = 640.
			int i = h - this.activity.layoutComment.getHeight()
					- (int) this.activity.getResources().getDimension(R.dimen.title_height);
			// Posted rather than run here, so the resize happens after this layout callback
			// returns.
			this.activity.handler.post(new CommentListResizeTask(this, i));
		}
	}
}

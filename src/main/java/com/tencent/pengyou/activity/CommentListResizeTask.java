/*
 * Defers a listResize call for one position. The activity's list view, adapter and comment item
 * are read through the host listener only when the task runs.
 */
package com.tencent.pengyou.activity;

final class CommentListResizeTask implements Runnable {
	private FriendFeedResizeListener host;
	private int position;
	
	CommentListResizeTask(FriendFeedResizeListener friendFeedResizeListener, int pos) {
		host = friendFeedResizeListener;
		position = pos;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		host.activity.listResize(position, host.activity.mListView,
				host.activity.mAdapter, host.activity.mCommentItem);
	}
}

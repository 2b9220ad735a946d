/*
 * Runnable that asks the feed view's parent activity to resize the list to the given height. It
 * passes the list, adapter and selected feed as read when it runs.
 */
package com.tencent.pengyou.view;

final class ResizeTask implements Runnable {
    private CircleMyFeedResizeListener owner;
    private int height;

    ResizeTask(CircleMyFeedResizeListener owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
	public final void run() {
        owner.feedView.parentActivity.listResize(height, owner.feedView.listView, owner.feedView.adapter, owner.feedView.selectedFeed);
    }
}

/*
 * Runnable that calls the owning listener's activity listResize for a stored row position,
 * together with that activity's list view, adapter and mOptItem.
 */
package com.tencent.pengyou.activity;

final class ListResizeRunnable implements Runnable {

	private MyFeedResizeListener owner;
	private int position;

	ListResizeRunnable (MyFeedResizeListener list, int index) {
		this.owner = list;
		this.position = index;
	}

	@Override
	public final void run() {
		owner.activity.listResize(this.position, owner.activity.mListView, owner.activity.mAdapter, owner.activity.mOptItem);
	}
}

/*
 * Runnable that asks the circle list activity to refresh, passing 1 to doRefresh.
 */
package com.tencent.pengyou.activity;

final class CircleListFetchTask implements Runnable {
	private CircleListActivity activity;
	CircleListFetchTask(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.doRefresh(1);
	}
}

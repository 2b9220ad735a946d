package com.tencent.pengyou.activity;

/**
 * Posted as a Runnable; refreshes the circle list by passing 1 to doRefresh.
 */
final class CircleListRefreshTask2 implements Runnable {
	private CircleListActivity activity;
	CircleListRefreshTask2(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.doRefresh(1);
	}
}

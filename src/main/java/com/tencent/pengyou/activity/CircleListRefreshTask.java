/*
 * A Runnable that, when run, asks CircleListActivity to refresh its circle list.
 */
package com.tencent.pengyou.activity;

final class CircleListRefreshTask implements Runnable {
	private CircleListActivity activity;

	CircleListRefreshTask(CircleListActivity activity) {
		this.activity = activity;
	}

	public final void run()
	{
		activity.refreshCircleList();
	}

}

/*
 * Wraps the activity's doRefresh(0) so that a refresh can be posted or scheduled as a Runnable.
 */
package com.tencent.pengyou.activity;

final class CircleListRefreshRunnable implements Runnable{
	private CircleListActivity activity;
	
	CircleListRefreshRunnable(CircleListActivity a) {
		activity = a;
	}
	
	public final void run() {
		activity.doRefresh(0);
	}
}

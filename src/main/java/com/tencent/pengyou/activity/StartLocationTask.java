/*
 * Runnable that calls startLocation on the nearby-people activity, so location can be started from
 * a handler post.
 */
package com.tencent.pengyou.activity;

/**
 * 开始获取位置信息
 */
final class StartLocationTask implements Runnable {
	
	private PersonLBSSearchActivity activity;
	
	StartLocationTask(PersonLBSSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startLocation();
	}
}

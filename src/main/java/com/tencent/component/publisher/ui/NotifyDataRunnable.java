/*
 * PublishBoxActivity posts this to the main looper to refresh its list adapter; the refresh is
 * skipped once the screen is no longer in the foreground.
 */
package com.tencent.component.publisher.ui;

final class NotifyDataRunnable implements Runnable {
	private PublishBoxActivity activity;
	
	NotifyDataRunnable(PublishBoxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// 页面不在前台时不刷新
		if(activity.isForeground()){
			activity.adapter.notifyDataSetChanged();
		}
	}
}

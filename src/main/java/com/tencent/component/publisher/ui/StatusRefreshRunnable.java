/*
 * PublishUiHelper.onStatusUpdate posts this so that the row's refreshStatus runs on the main
 * looper.
 */
package com.tencent.component.publisher.ui;

final class StatusRefreshRunnable implements Runnable{
	private PublishUiHelper item;
	
	StatusRefreshRunnable(PublishUiHelper item){
		this.item = item;
	}
	
	@Override
	public final void run() {
		this.item.refreshStatus();
	}
}

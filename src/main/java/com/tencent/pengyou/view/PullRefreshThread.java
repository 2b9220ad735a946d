/*
 * A background thread that prepares a Looper, publishes a PullRefreshHandler in the volatile
 * handler field and then loops. handler stays null until run has begun.
 */
package com.tencent.pengyou.view;

import android.os.Handler;
import android.os.Looper;

final class PullRefreshThread extends Thread {
	public volatile Handler handler;
	
	final PullRefreshListView listView;
	
	PullRefreshThread(PullRefreshListView listView) {
		this.listView = listView;
	}
	
	@Override
	public final void run() {
		Looper.prepare();
		this.handler = new PullRefreshHandler(this);
		Looper.loop();
	}
}

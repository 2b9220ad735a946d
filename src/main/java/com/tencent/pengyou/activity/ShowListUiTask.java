/*
 * Passes the collected list to the activity's showListUI, then closes its message dialog, in that
 * order.
 */
package com.tencent.pengyou.activity;

import java.util.ArrayList;

final class ShowListUiTask implements Runnable {
	
	private ContactsDealRunnable me;
	private ArrayList list;
	
	ShowListUiTask(ContactsDealRunnable me, ArrayList list) {
		this.me = me;
		this.list = list;
	}

	@Override
	public final void run() {
		me.activity.showListUI(list);
		me.activity.closeMsgDialog();
	}
}

/*
 * Runnable that hands the list given at construction to CircleMembersContactActivity. It installs
 * the list as allItemList, rebuilds the displayed list from that field, then stops the list view's
 * refresh and closes the message dialog.
 */
package com.tencent.pengyou.activity;

import java.util.ArrayList;

final class CircleMembersUpdateRunnable implements Runnable {
	private CircleMembersContactActivity activity;
	private ArrayList list;

	CircleMembersUpdateRunnable(
			CircleMembersContactActivity paramCircleMembersContactActivity,
			ArrayList paramArrayList) {
		this.activity = paramCircleMembersContactActivity;
		this.list = paramArrayList;
	}

	@Override
	public final void run() {
		this.activity.allItemList = this.list;
		this.activity.updateDisplayList(this.activity.allItemList);
		this.activity.mListView.stopRefresh();
		this.activity.closeMsgDialog();
	}
}

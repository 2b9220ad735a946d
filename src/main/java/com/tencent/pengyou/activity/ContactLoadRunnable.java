/*
 * Reads the phone's mobile numbers (using the replace flag) and the number map into the search
 * screen, showing progress text, then sends the numbers for sync with replies going to the
 * screen's handler.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.R;

final class ContactLoadRunnable implements Runnable {
	private SearchContactActivity activity;
	private boolean replace;
	
	ContactLoadRunnable(SearchContactActivity a, boolean r) {
		activity = a;
		replace = r;
	}
	
	@Override
	public final void run() {
		activity.showMsgDialog(R.string.contect_loading);
		activity.mobileList = activity.mContactManager.getMobileNumbers(replace);
		activity.mobileMap = activity.mContactManager.getMobileMap();
		activity.showMsgDialog(R.string.contect_updating);
		activity.mSender.getSynContacts(activity.mobileList, activity.mHandler);
	}
	
}

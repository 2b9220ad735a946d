package com.tencent.pengyou.activity;

import com.tencent.pengyou.contacts.ContactManager;
import com.tencent.pengyou.manager.AppSessionManager;

import java.util.ArrayList;

/**
 * Reads the phone numbers of the address book (off the UI thread) and uploads them; the reply goes
 * to the activity's uploadAddressbookHandler.
 */
final class UploadContactsRunnable implements Runnable {
	private FriendFeedActivity activity;

	UploadContactsRunnable(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		ArrayList mobileList = ContactManager.getInstance().getMobileNumbers(false);
		AppSessionManager.getInstance().getSendManager().getSynContacts(mobileList, activity.uploadAddressbookHandler);
	}
}

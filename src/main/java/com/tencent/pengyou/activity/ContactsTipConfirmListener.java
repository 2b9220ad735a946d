package com.tencent.pengyou.activity;

import android.content.DialogInterface;

/**
 * Confirm button of the upload-contacts tip: starts the contacts upload.
 */
final class ContactsTipConfirmListener implements DialogInterface.OnClickListener {
	private FriendFeedActivity activity;

	ContactsTipConfirmListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.doUploadContacts();
	}
}

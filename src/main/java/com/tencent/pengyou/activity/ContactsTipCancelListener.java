package com.tencent.pengyou.activity;

import android.content.DialogInterface;

/**
 * Cancel button of the upload-contacts tip: closes the tip without uploading. The tip is already
 * marked as shown, so it does not come back.
 */
final class ContactsTipCancelListener implements DialogInterface.OnClickListener {
	private FriendFeedActivity activity;

	ContactsTipCancelListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

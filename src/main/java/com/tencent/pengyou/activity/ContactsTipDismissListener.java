package com.tencent.pengyou.activity;

import android.content.DialogInterface;

/**
 * When the upload-contacts tip closes, however it closes, the first-use guide gets its turn.
 */
final class ContactsTipDismissListener implements DialogInterface.OnDismissListener {
	private FriendFeedActivity activity;

	ContactsTipDismissListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		activity.showFreshGuide();
	}
}

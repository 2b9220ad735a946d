/*
 * Turns the row picked in the feed option dialog into an action: row 0 opens the local album list
 * for a result, row 1 inserts an image and row 2 calls doPinTu.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class FeedOptionListener implements DialogInterface.OnClickListener {
	private FriendFeedActivity	activity;

	FeedOptionListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (paramInt) {
		// Any other index returns without doing anything.
		default:
			return;
		case 0:
			Intent intent = new Intent(this.activity, LocalAlbumListActivity.class);
			this.activity.startActivityForResult(intent, FriendFeedActivity.REQUESTCODE_MULTYUPLOADPHOTO);
			break;
		case 1:
			this.activity.doInsertImage();
			break;
		case 2:
			this.activity.doPinTu();
			break;
		}
	}
}

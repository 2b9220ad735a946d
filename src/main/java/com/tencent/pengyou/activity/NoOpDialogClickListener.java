/*
 * Dialog click listener whose onClick does nothing, for buttons that need no action beyond the
 * dialog's own handling.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	
	private FeedPhotoPreviewActivity activity;
	
	NoOpDialogClickListener(FeedPhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

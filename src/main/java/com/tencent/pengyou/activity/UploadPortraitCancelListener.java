/*
 * Sets isCancelUploadPic when this dialog is cancelled, leaving other code to read the flag; the
 * listener itself stops nothing.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class UploadPortraitCancelListener implements DialogInterface.OnCancelListener {
	private UploadPortraitActivity activity;
	
	UploadPortraitCancelListener(UploadPortraitActivity uploadPortraitActivity) {
		activity = uploadPortraitActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.isCancelUploadPic = true;
	}
}

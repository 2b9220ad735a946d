/*
 * Marks the import as cancelled by setting isCancelAddMood when its dialog is cancelled. Nothing
 * else is stopped here.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class ImportCancelListener implements DialogInterface.OnCancelListener {
	private ContactImportContectActivity activity;
	ImportCancelListener(ContactImportContectActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.isCancelAddMood = true;
	}
}

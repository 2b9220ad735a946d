/*
 * Cancelling the activity's email dialog drops the handler's queued work.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class EmailDialogCancelListener implements DialogInterface.OnCancelListener {
	private ChirpEmailHandler	handler;

	EmailDialogCancelListener(ChirpEmailHandler handler) {
		this.handler = handler;
	}

	public final void onCancel(DialogInterface dialog) {
		// Checked by identity: only the activity's current dialog clears messages with what 100,
		// and any other dialog is ignored.
		if (this.handler.activity.dialog == dialog) {
			this.handler.removeMessages(100);
		}
	}
}

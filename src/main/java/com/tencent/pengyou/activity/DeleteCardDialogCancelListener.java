/*
 * When the dialog the screen currently tracks is cancelled, pending what-300 messages are removed
 * from the handler so they never run.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class DeleteCardDialogCancelListener implements DialogInterface.OnCancelListener {
	private ChirpListDialogHandler holder;
	
	DeleteCardDialogCancelListener(ChirpListDialogHandler h) {
		holder = h;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// A cancel coming from any other dialog object leaves the queued messages in place.
		if (holder.activity.dialog == dialog) {
			holder.removeMessages(300);
		}
	}
}

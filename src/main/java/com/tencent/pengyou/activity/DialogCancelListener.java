/*
 * Cancelling the activity's current dialog removes pending what=100 messages from the owning
 * handler. Cancelling any other dialog does nothing.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	
	private ChirpCardHandler owner;

	DialogCancelListener(ChirpCardHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (owner.activity.dialog == dialog) {
			owner.removeMessages(100);
		}
	}
}

/*
 * Dialog button listener for the face-up contacts screen; its click body is empty, so a click adds
 * no action.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	private ContactFaceUpActivity activity;
	
	EmptyDialogClickListener(ContactFaceUpActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}

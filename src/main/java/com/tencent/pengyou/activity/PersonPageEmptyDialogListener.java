/*
 * Dialog button listener with an empty onClick, for buttons that need no action beyond the
 * dialog's own dismissal.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PersonPageEmptyDialogListener implements DialogInterface.OnClickListener {

	private PersonPageNewActivity activity;
	
	PersonPageEmptyDialogListener (PersonPageNewActivity paramPersonPageNewActivity) {
		this.activity = paramPersonPageNewActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
	}

}

/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class ContactImportDismissListener implements
		DialogInterface.OnClickListener {

	private ContactImportFriendActivity activity;

	ContactImportDismissListener(ContactImportFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

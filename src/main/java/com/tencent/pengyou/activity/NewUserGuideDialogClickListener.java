/*
 * Dialog click listener tied to the new-user guide profile screen; its onClick leaves every button
 * press without effect here.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class NewUserGuideDialogClickListener implements
		DialogInterface.OnClickListener {
	private NewUserGuideProfileActivity activity;

	NewUserGuideDialogClickListener(NewUserGuideProfileActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}

/*
 * Click handler for BaseActivity's install confirmation dialog: it dismisses the dialog and nulls
 * the field, and does nothing if the field is already null.
 */
package com.tencent.pengyou.base;

import android.content.DialogInterface;

final class ClearInstallDialogListener implements
		DialogInterface.OnClickListener {
	private BaseActivity activity;

	ClearInstallDialogListener(BaseActivity act) {
		this.activity = act;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (activity.installConformDialog != null) {
			activity.installConformDialog.dismiss();
			activity.installConformDialog = null;
		}
	}
}

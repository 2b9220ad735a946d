/*
 * Click handler that dismisses whichever dialog was clicked, whatever button was pressed.
 */
package com.tencent.pengyou.base;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
	private BaseActivity activity;

	public DismissDialogListener(BaseActivity act) {
		this.activity = act;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Closes a circle settings dialog; for types 1 and 2 it also redraws the member grid, and any
 * other type only closes it.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class ConfirmDeleteDialogListener implements DialogInterface.OnClickListener {
	private CircleSettingActivity activity;
	private int type;
	
	ConfirmDeleteDialogListener(CircleSettingActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (type == 1 || type == 2) {
			activity.refreshMemberGrid();
		}
	}

}

/*
 * Click listener that only dismisses the clicked dialog; onClick never uses the stored activity.
 */
package com.tencent.pengyou.base;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	private BaseActivity activity;
	DialogDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

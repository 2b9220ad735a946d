/*
 * Dialog button handler that closes the clicked dialog and does nothing else; it keeps the locator
 * passed to its constructor.
 */
package com.tencent.pengyou.manager;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	private LbsLocator locator;
	
	DismissDialogListener(LbsLocator locator) {
		this.locator = locator;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

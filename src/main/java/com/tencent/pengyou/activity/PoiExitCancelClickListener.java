/*
 * Dialog click listener holding a PoiDetailPageActivity that onClick never reads, so pressing the
 * button closes only the dialog and leaves the activity running.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PoiExitCancelClickListener implements DialogInterface.OnClickListener {
	
	private PoiDetailPageActivity activity;

	PoiExitCancelClickListener(PoiDetailPageActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Closes the dialog whichever button was pressed.
	 */
	@Override
	public final void onClick(DialogInterface paramDialogInterface,int paramInt) {
		paramDialogInterface.dismiss();
		return;
	}

}

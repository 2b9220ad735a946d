package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	
	private PoiDetailPageActivity activity;

	DismissDialogListener2(PoiDetailPageActivity activity) {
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

/*
 * Dialog button listener that cancels its dialog on any button press; unlike dismiss, cancel also
 * fires the dialog's cancel listener if one is set.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class CircleQuitCancelListener implements DialogInterface.OnClickListener {

	private CircleListLongClickListener holder;

	CircleQuitCancelListener(CircleListLongClickListener instance2) {
		this.holder = instance2;
	}
	
	@Override
	public final void onClick(DialogInterface paramDialogInterface,int paramInt) {
		paramDialogInterface.cancel();
	}

}

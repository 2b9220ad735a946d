/*
 * Dialog button handler whose click just dismisses the dialog it belongs to, leaving the
 * activity's state unchanged.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	private CircleUnpengyouManagerActivity activity;
	
	
	DismissDialogListener(CircleUnpengyouManagerActivity activity)
	{
		this.activity = activity;
	}
	

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

}

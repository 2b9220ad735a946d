/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference is not used.
 */
package com.tencent.im;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener 
{	
	private IMAccostActivity activity;
	
	DismissOnlyListener(IMAccostActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}

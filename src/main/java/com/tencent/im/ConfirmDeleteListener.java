package com.tencent.im;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener 
{
	private IMAccostActivity activity;
	
	ConfirmDeleteListener(IMAccostActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Dismisses the dialog first, then deletes everything via doEmptyTheList.
	 */
	public final void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		activity.doEmptyTheList();
	}
}

package com.tencent.im;

import android.content.DialogInterface;

final class ClearListClickListener implements DialogInterface.OnClickListener
{
	private IMChatActivity activity;

	ClearListClickListener(IMChatActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Dismisses the dialog first, then empties the recent list via doEmptyTheList.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.doEmptyTheList();
	}
}

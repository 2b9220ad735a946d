/*
 * Dialog button listener that dismisses the dialog and does nothing more, so its button just
 * closes the prompt.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	private MyFriendsItemLongClickListener owner;

	CancelDialogListener(MyFriendsItemLongClickListener paramMyFriendsItemLongClickListener)
	{
		owner = paramMyFriendsItemLongClickListener;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
	}
}

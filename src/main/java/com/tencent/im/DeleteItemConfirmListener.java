/*
 * Dialog button handler bound to one ChatMessageInfo: it dismisses the dialog, then asks the
 * accost activity to delete that item.
 */
package com.tencent.im;

import android.content.DialogInterface;

import com.tencent.pengyou.model.ChatMessageInfo;

final class DeleteItemConfirmListener implements DialogInterface.OnClickListener 
{	
	private IMAccostActivity activity;
	private ChatMessageInfo item;
	
	DeleteItemConfirmListener(IMAccostActivity activity, ChatMessageInfo item)
	{
		this.activity = activity;
		this.item = item;
	}

	public final void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		activity.doDeleteTheItem(item);
	}
}

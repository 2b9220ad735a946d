/*
 * Delete-conversation dialog button: dismisses the dialog, then asks IMChatActivity to delete the
 * one conversation bound at construction.
 */
package com.tencent.im;

import android.content.DialogInterface;

import com.tencent.pengyou.model.ChatMessageInfo;

final class DeleteItemClickListener implements DialogInterface.OnClickListener
{
	private IMChatActivity activity;
	private ChatMessageInfo item;

	DeleteItemClickListener(IMChatActivity activity, ChatMessageInfo item)
	{
		this.activity = activity;
		this.item = item;
	}

	/**
	 * The which argument is ignored; any button wired to this listener deletes.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.doDeleteTheItem(item);
	}
}

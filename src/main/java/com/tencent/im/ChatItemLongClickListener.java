package com.tencent.im;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.im.chatitem.ChatListItemView;
import com.tencent.pengyou.model.ChatMessageInfo;

final class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	private IMChatActivity activity;

	ChatItemLongClickListener(IMChatActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Offers to delete the pressed conversation. Always returns true, so the long press is
	 * consumed even when the row carries no ChatMessageInfo.
	 */
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(view != null && view instanceof ChatListItemView)
		{
			Object object = view.getTag();
			if(object != null && (object instanceof ChatMessageInfo))
			{
				activity.showDialogDeleteTheItem((ChatMessageInfo) object);
			}
		}
		return true;
	}
}

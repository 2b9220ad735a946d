package com.tencent.im;

import android.view.View;

/**
 * The title bar's select-friends button: starts a new chat by picking friends.
 */
final class ChatRetryClickListener implements View.OnClickListener
{
	private IMChatActivity activity;

	ChatRetryClickListener(IMChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.toFriendActivity();
	}
}

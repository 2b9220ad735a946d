package com.tencent.im;

import android.view.View;

/**
 * The button on the empty list: starts a first chat by picking friends.
 */
final class ChatReloadClickListener implements View.OnClickListener
{
	private IMChatActivity activity;

	ChatReloadClickListener(IMChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.toFriendActivity();
	}
}

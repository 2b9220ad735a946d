/*
 * Calls notifyDataSetChanged on the stored chat list adapter when run, so the refresh can be
 * posted as a task.
 */
package com.tencent.im.chat;

final class NotifyRunnable implements Runnable
{
	private ChatListAdapter adapter;
	NotifyRunnable(ChatListAdapter listAdapter)
	{
		this.adapter = listAdapter;
	}
	@Override
	public final void run()
	{
		adapter.notifyDataSetChanged();
	}
}

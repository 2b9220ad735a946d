/*
 * Runnable that reloads contacts by submitting a ContactLoadRunnable, with its flag set to true,
 * to the activity's executor.
 */
package com.tencent.pengyou.activity;

final class SearchContactRefreshTask implements Runnable
{
	private SearchContactActivity activity;
	
	SearchContactRefreshTask(SearchContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.getExecutor().submit(new ContactLoadRunnable(activity, true));
	}
}

/*
 * Builds the mobile list from the contact manager and stores it on the activity before posting
 * message 16, so the handler finds the list already set when it sends it.
 */
package com.tencent.pengyou.activity;

final class LoadMobileListRunnable
	implements Runnable
{
	private ContactMainActivity activity;

	LoadMobileListRunnable(ContactMainActivity paramContactMainActivity)
	{
		this.activity = paramContactMainActivity;
	}

	@Override
	public final void run()
	{
		this.activity.mobileList = this.activity.contactManager.buildMobileList();
		this.activity.handler.sendEmptyMessage(16);
	}
}

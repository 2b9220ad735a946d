/*
 * Runnable that asks the gift activity to refresh by calling doRefresh with 0.
 */
package com.tencent.pengyou.activity;

final class RefreshGiftRunnable
	implements Runnable
{
	private GiftSendActivity activity;

	RefreshGiftRunnable(GiftSendActivity paramGiftSendActivity)
	{
		activity = paramGiftSendActivity;
	}

	@Override
	public final void run()
	{
		activity.doRefresh(0);
	}
}

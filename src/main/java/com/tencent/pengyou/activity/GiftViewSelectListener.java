/*
 * When the gift view switches pages, marks scrolling as idle and tells the adapter to refresh the
 * page at the new index.
 */
package com.tencent.pengyou.activity;

final class GiftViewSelectListener
	implements com.tencent.pengyou.view.giftview.ViewSwitchListener
{
	private GiftSendActivity activity;

	GiftViewSelectListener(GiftSendActivity paramGiftSendActivity)
	{
		activity = paramGiftSendActivity;
	}

	@Override
	public final void onViewSwitched(int paramInt)
	{
		activity.bScrollIdle = true;
		activity.adapter.refreshPage(paramInt);
	}
}

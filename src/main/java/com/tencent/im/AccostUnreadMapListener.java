package com.tencent.im;

import java.util.HashMap;

final class AccostUnreadMapListener implements com.tencent.pengyou.manager.UnreadMapListener
{
	private IMAccostActivity activity;

	AccostUnreadMapListener(IMAccostActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Replaces the contents rather than the map itself, since the adapter holds mUnreadMap;
	 * redraws only while in front.
	 */
	@Override
	public final void onUnreadMapChanged(HashMap unreadmap)
	{
		activity.mUnreadMap.clear();
		if (unreadmap != null)
			activity.mUnreadMap.putAll(unreadmap);
		if(activity.mIsFront)
		{
			activity.mAdapter.notifyDataSetChanged();
		}
	}
}

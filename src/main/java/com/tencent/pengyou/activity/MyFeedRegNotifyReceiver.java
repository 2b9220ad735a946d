/*
 * Broadcast receiver that reads a user hash from the intent and marks as prefetched every
 * reg_notify entry in MyFeedActivity's mFeedList whose userHash matches. It then redraws the list
 * once if anything matched.
 */
package com.tencent.pengyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pengyou.model.FeedEntry;

import java.util.ArrayList;
import java.util.Iterator;

final class MyFeedRegNotifyReceiver extends BroadcastReceiver {
	private MyFeedActivity activity;

	MyFeedRegNotifyReceiver(MyFeedActivity paramMyFeedActivity) {
		this.activity = paramMyFeedActivity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		String hash = paramIntent.getStringExtra("hash");
		paramIntent.getIntExtra("addfriendstate", 1);
		Iterator localIterator = this.activity.mFeedList.iterator();
		// matched lets several entries be updated in one pass while triggering at most one
		// notifyDataSetChanged; with no match the adapter is left untouched.
		boolean matched = false;
		while (localIterator.hasNext()) {
			FeedEntry localFeedEntry = (FeedEntry) localIterator.next();
			if (("reg_notify".equals(localFeedEntry.feedType))
					&& (hash.equals(localFeedEntry.userHash))) {
				localFeedEntry.prefetched = true;
				matched = true;
			}
		}
		if (matched)
			this.activity.mAdapter.notifyDataSetChanged();
	}
}

/*
 * A dialog click listener tied to one feed entry: any button opens that entry's detail page,
 * because the pressed index is never checked.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.model.FeedEntry;

final class MyFeedItemClickListener implements DialogInterface.OnClickListener {
	private MyFeedActivity	activity;
	private FeedEntry		item;

	MyFeedItemClickListener(MyFeedActivity activity, FeedEntry item) {
		this.activity = activity;
		this.item = item;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.toDetail(this.item);
	}
}

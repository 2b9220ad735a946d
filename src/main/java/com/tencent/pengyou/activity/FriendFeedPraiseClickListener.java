package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.FeedItem;

/**
 * Toggles the praise of the tagged feed item (likeType 1 praises, 2 takes it back). While a
 * request for the item is pending, further taps on it are ignored.
 */
final class FriendFeedPraiseClickListener implements View.OnClickListener {
	private FriendFeedActivity activity;

	FriendFeedPraiseClickListener(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if ((activity.mDialog == null || !activity.mDialog.isShowing()) && v.getTag() != null) {
			FeedItem item = (FeedItem) v.getTag();
			if (activity.mSeqPraiseMap.values().contains(item)) {
				return;
			}
			int seq;
			switch (item.likeType) {
			case 1:
				seq = activity.doPraise(item);
				break;
			case 2:
				seq = activity.doCanclePraise(item);
				break;
			default:
				return;
			}
			activity.addFadePriaseDate(item);
			activity.mAdapter.notifyDataSetChanged();
			// FriendFeedPraiseHandler removes the entry when the reply comes.
			activity.mSeqPraiseMap.put(seq, item);
		}
	}
}

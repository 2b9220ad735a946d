package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.RequestState;
import com.tencent.qqservice.sub.wup.model.FeedList;

/**
 * Reply of the friend feed requests (latest feeds, refresh, load more). arg1 carries the request
 * sequence; its RequestState in mSeqMap tells how the page is merged into the list.
 */
final class FriendFeedRefreshHandler extends Handler {
	private FriendFeedActivity activity;

	FriendFeedRefreshHandler(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// Replies that arrive after destroy are ignored.
		if (activity.isDestroy)
			return;
		// Any reply ends the in-flight refresh, so a new one can start.
		activity.refreshing = false;
		int seq = msg.arg1;
		if (!activity.mSeqMap.containsKey(Integer.valueOf(seq)))
			return;
		RequestState state = activity.mSeqMap.get(Integer.valueOf(seq));
		switch (msg.what) {
		case 1: {
			FeedList list = (FeedList) msg.obj;
			if (list == null)
				break;
			activity.mCurPageParam = list.page_param;
			if (state.loadType == 0) {
				// A refresh starts the paging again from the first page.
				activity.mCurPageNum = 1;
				if (activity.createItemList(list.feedList, activity.mFeedList, state)) {
					activity.mListView.stopRefresh();
					activity.mAdapter.notifyDataSetChanged();
				} else if (state.source == 1) {
					activity.toast(R.string.no_new_feed);
				}
				activity.mListView.setPullLoadEnable(list.has_more_feed);
				// A network refresh also asks for the next "people you may know" recommendation.
				if (state.source == 1)
					activity.getRecommendFriend();
			} else {
				activity.createItemList(list.feedList, activity.mFeedList, state);
				activity.mAdapter.notifyDataSetChanged();
				activity.mListView.setPullLoadEnable(list.has_more_feed);
				activity.mCurPageNum += 1;
			}
			// Unsent feeds of the publish queue stay on top of the fetched ones.
			activity.refreshFakeFeeds(false);
			break;
		}
		default:
			// Failures of the first, latest-feeds load are not shown; the network refresh follows.
			if (state.source == 0 && state.loadType == 0)
				break;
			if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
				activity.toast(msg.obj.toString());
				break;
			}
			boolean timeout = msg.what == -101;
			if (state.loadType == 0)
				activity.toast(timeout ? R.string.toast_refresh_timeout : R.string.toast_refresh_fail);
			else
				activity.toast(timeout ? R.string.toast_load_more_timeout : R.string.toast_load_more_fail);
			break;
		}
		activity.mSeqMap.remove(Integer.valueOf(seq));
		activity.onLoad();
		// The latest feeds are followed at once by a network refresh of the first page.
		if (state.source == 0 && state.loadType == 0)
			activity.doRefresh(1);
	}
}

/*
 * Handles replies to the recommended-friend feed request on FriendFeedActivity and drops every
 * message once the activity is destroyed. On success (what 1) it loads the feed of the first
 * friend in the returned list. A null reply or a null or empty list refreshes the recommend
 * section instead. The other codes change no activity state.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.Friend;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.RecommentList;

final class RecommendFeedHandler extends Handler {
	private FriendFeedActivity activity;
	RecommendFeedHandler(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (activity.isDestroy) {
			return;
		}
		switch (msg.what) {
		case 1:
			RecommentList resRecommendFeedListModel = (RecommentList) msg.obj;

			if (resRecommendFeedListModel != null && resRecommendFeedListModel.friends != null && resRecommendFeedListModel.friends.size() > 0) {
				activity.loadRecommendFeed((Friend) resRecommendFeedListModel.friends.get(0));
			} else {
				activity.refreshRecommendFriendFeed();
			}
			break;
		case -100:
			String strFailed = activity.getString(R.string.getRecommendFriendFeed) + activity.getString(R.string.fail) + ":" + (String) msg.obj;
			break;
		case -101:
			String strTimeout = activity.getString(R.string.getRecommendFriendFeed) + activity.getString(R.string.timeout);
			break;
		default:
			if (msg.obj != null) {
				String strDefaultError = activity.getString(R.string.getRecommendFriendFeed) + msg.obj.toString();
			}
			break;
		}
	}
}

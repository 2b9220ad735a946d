/*
 * Click listener for the add-friend control on a feed item. The view's FeedEntry tag becomes the
 * activity's mClickFeedItem, the add-friend dialog is shown, and an addFriend request for that
 * entry's userHash is sent with addFriendHandler to receive the result.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.FeedEntry;

final class MyFeedAddFriendClickListener implements View.OnClickListener {
	private MyFeedActivity activity;

	MyFeedAddFriendClickListener(MyFeedActivity paramMyFeedActivity) {
		this.activity = paramMyFeedActivity;
	}

	@Override
	public final void onClick(View paramView) {
		Object tag = paramView.getTag();
		if (tag != null) {
			// The entry is stored before sending so that the reply can find it later, as
			// MyFeedFriendRequestHandler does when it marks mClickFeedItem prefetched.
			this.activity.mClickFeedItem = ((FeedEntry) tag);
			this.activity.showAddFriendDialog("正在添加好友");
			AppSessionManager.getInstance().getSendManager().addFriend(
					this.activity.mClickFeedItem.userHash,
					this.activity.addFriendHandler);
		}
	}
}

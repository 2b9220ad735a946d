/*
 * Groups a text value, two image views and a container frame for one friend feed row, together
 * with a reference to its activity.
 */
package com.tencent.pengyou.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;

final class FriendFeedViewHolder {
	String text;
	ImageView primaryImage;
	ImageView secondaryImage;
	FrameLayout container;

	private FriendFeedActivity activity;

	FriendFeedViewHolder(FriendFeedActivity activity) {
		super();
		this.activity = activity;
	}

}

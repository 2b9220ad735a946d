/*
 * Groups one feed row's views with the type, texts, image URL and item list bound to them; it only
 * stores fields and has no behaviour beyond keeping the activity reference.
 */
package com.tencent.pengyou.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class RecommendFriendViewHolder
{
	private FriendFeedActivity activity;
	
	RecommendFriendViewHolder(FriendFeedActivity act)
	{
		activity = act;
	}
	ImageView avatarView;
	TextView nameView;
    TextView timeView;
    TextView contentView;
    ImageView picView;
    LinearLayout actionLayout;
    LinearLayout commentLayout;
    TextView likeView,  commentView,  shareView;
	int type;
	String name;
	String time;
	String content;
	String imageUrl;
	ArrayList items;
}

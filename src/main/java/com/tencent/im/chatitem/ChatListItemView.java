/*
 * Builds one chat-list row by inflating im_chat_list_item and adding it as its only child. It
 * looks up the avatar, unread count, name, info, time and group-member-count views once and
 * returns them from getters, so code that fills rows needs no view lookups of its own. The layout
 * is inflated without a parent, so its size comes from DetailActivity.layoutParam passed to
 * addView.
 */
package com.tencent.im.chatitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.DetailActivity;

public final class ChatListItemView extends RelativeLayout {
	
	private Drawable.Callback itemView;
	private ImageView headPic;
	private TextView unreadCount;
	private TextView nameText;
	private TextView infoText;
	private TextView timeText;
	private TextView grpMemberCountText;

	public ChatListItemView(Context context) {
		super(context);
		
		View v = LayoutInflater.from(context).inflate(R.layout.im_chat_list_item, null);
		
		// The row's root view, kept typed as Drawable.Callback, which every View implements;
		// getCallback returns it.
		itemView = v.findViewById(R.id.friendlistitem);
		headPic = (ImageView) v.findViewById(R.id.friend_icon);
		unreadCount = (TextView) v.findViewById(R.id.unread_cnt);
		nameText = (TextView) v.findViewById(R.id.friend_name);
		infoText = (TextView) v.findViewById(R.id.friend_info);
		timeText = (TextView) v.findViewById(R.id.txt_isfriend);
		grpMemberCountText = (TextView) v.findViewById(R.id.grp_member_cnt);
		addView(v, DetailActivity.layoutParam);
	}
	
	public final Drawable.Callback getCallback() {
		return itemView;
	}
	
	public final ImageView getHeadPicView() {
		return headPic;
	}
	
	public final TextView getUnreadCntView() {
		return unreadCount;
	}
	
	public final TextView getNameView() {
		return nameText;
	}
	
	public final TextView getInfoView() {
		return infoText;
	}
	
	public final TextView getTimeView() {
		return timeText;
	}
	
	public final TextView getGrpMemberCntView() {
		return grpMemberCountText;
	}

}

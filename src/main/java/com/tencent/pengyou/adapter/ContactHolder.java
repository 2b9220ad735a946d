/*
 * Keeps one contact row's views together (avatar, name and summary text, a checkbox, a container,
 * three dividers and a drawable callback) along with the FriendListAdapter that created it.
 */
package com.tencent.pengyou.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactHolder {

	public Drawable.Callback 	callback;
	public LinearLayout container;
	public TextView 	nameView;
	public TextView 	summaryView;
	public ImageView 	avatarView;
	public CheckBox 	checkBox;
	public View 		topDivider;
	public View 		divider;
	public View 		bottomDivider;

	private FriendListAdapter owner;

	ContactHolder(FriendListAdapter adapter) {
		this.owner = adapter;
	}
}

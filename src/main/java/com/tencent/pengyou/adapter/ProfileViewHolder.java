/*
 * Keeps references to one user-icon row's avatar, name, action text and action icon views, and to
 * its owning UserIconAdapter.
 */
package com.tencent.pengyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProfileViewHolder {

	public ImageView avatarView;
	public TextView nameView;
	
	public TextView actionTextView;
	public ImageView actionIconView;
	
	private final UserIconAdapter owner;
	
	ProfileViewHolder(UserIconAdapter owner) {
		this.owner = owner;
	}
}

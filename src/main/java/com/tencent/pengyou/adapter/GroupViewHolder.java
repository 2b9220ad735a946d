/*
 * Holds the child views of one GroupedMemberAdapter row (avatar, name, secondary text, time,
 * checkbox, content) so a recycled row can reuse them without new lookups.
 */
package com.tencent.pengyou.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupViewHolder
{
	public LinearLayout layout;
	public ImageView avatarView;
	public TextView nameView;
	public TextView secondaryView;
	public TextView timeView;
	public CheckBox checkBox;
	public View contentView;
	
	private GroupedMemberAdapter owner;
	GroupViewHolder(GroupedMemberAdapter adapter){
		this.owner = adapter;
	}
}

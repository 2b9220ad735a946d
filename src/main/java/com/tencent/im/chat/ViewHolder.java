/*
 * Holds the four child views of one member grid cell; ChatMemberAdapter stores it in the cell's
 * tag for reuse.
 */
package com.tencent.im.chat;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
	{
		ImageView iconView;
		TextView nameView;
		TextView friendView;
		ImageView actionButton;
		private ChatMemberAdapter adapter;

		ViewHolder(ChatMemberAdapter chatMemberAdapter)
		{
			this.adapter = chatMemberAdapter;
		}
	}

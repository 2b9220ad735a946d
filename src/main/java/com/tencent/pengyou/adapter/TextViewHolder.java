/*
 * Holds the single TextView of a GroupedMemberAdapter row, tied to the adapter that created it.
 */
package com.tencent.pengyou.adapter;

import android.widget.TextView;

final class TextViewHolder
{
	public TextView text;
	private GroupedMemberAdapter owner;
	
	TextViewHolder(GroupedMemberAdapter adapter){
		this.owner = adapter;
	}
}

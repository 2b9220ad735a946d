/*
 * Opens more operations for a member when a search-result row is tapped. The row's tag, not its
 * position, supplies the profile for toMoreOperate, and rows without one are ignored.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import cannon.SimpleProfile;

final class MemberItemClickListener implements AdapterView.OnItemClickListener {
	private SearchQQGrpMemberActivity activity;
	
	MemberItemClickListener(SearchQQGrpMemberActivity temp)
	{
		this.activity = temp;
	}

	// the clicked row's tag carries the member's profile
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Object item = view.getTag(); 
		if (item instanceof SimpleProfile)
		{
			activity.toMoreOperate((SimpleProfile) item);
		}
	}
}

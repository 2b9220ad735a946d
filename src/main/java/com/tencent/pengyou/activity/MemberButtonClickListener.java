/*
 * Handles the action button on a group-member search row. If the button's tag holds a
 * SimpleProfile, the activity runs doButtonOperate on it.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.SimpleProfile;

import com.tencent.pengyou.manager.ReportManager;

final class MemberButtonClickListener implements View.OnClickListener {
	private SearchQQGrpMemberActivity activity;

	MemberButtonClickListener(SearchQQGrpMemberActivity temp)
	{
		this.activity = temp;
	}

	// the clicked button's tag carries the member's profile
	@Override
	public final void onClick(View v)
	{
		Object item = v.getTag();
		if (item instanceof SimpleProfile)
		{
			activity.doButtonOperate((SimpleProfile) item);
		}
		// The report with code 100606 is added on every click, even when the tag holds no profile.
		ReportManager.getInstance().addReport(100606L);
	}
}

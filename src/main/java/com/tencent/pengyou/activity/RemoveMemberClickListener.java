/*
 * Handles taps on a selected-member icon, whose tag must be a UserBasicInfo. The user's own entry
 * and non-removable members only get a toast. Any other member is removed from the scroller, after
 * which the selected list and the top-bar count are updated.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.pengyou.model.UserBasicInfo;

final class RemoveMemberClickListener
	implements View.OnClickListener
{
	private CircleMembersEditorActivity activity;

	RemoveMemberClickListener(CircleMembersEditorActivity paramCircleMembersEditorActivity)
	{
		this.activity = paramCircleMembersEditorActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		UserBasicInfo localUserBasicInfo = (UserBasicInfo)paramView.getTag();
		if (localUserBasicInfo.isSelf)
		{
			Toast.makeText(this.activity, "不能移除自己哦", 0).show();
			return;
		}
		if (localUserBasicInfo.removable)
		{
			this.activity.removeViewFromScroller(localUserBasicInfo.getId());
			this.activity.updateSelectedList(3);
			this.activity.updateSelectedCountOnTopBar();
			return;
		}
		Toast.makeText(this.activity, "不能移除该成员哦", 0).show();
	}
}

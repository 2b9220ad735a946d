/*
 * Handles a tap on a member row by flipping its checkbox. It first refuses the signed-in user and
 * members not marked removable. It also refuses to check a new row once the parent activity
 * already counts 20 selected.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.model.UserBasicInfo;

final class CircleMemberCheckListener implements View.OnClickListener
{
	private CircleMembersContactActivity activity;
	
	CircleMemberCheckListener(CircleMembersContactActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		CheckBox cb = (CheckBox)v.findViewById(R.id.contact_selimport);
		
		// The tag also becomes the activity's current member, so it is stored even when a guard
		// below returns. A row with no tag skips both member checks.
		activity.uInfo = (UserBasicInfo)cb.getTag();
		if(null != activity.uInfo)
		{
			// Matching the cached profile's hash identifies the signed-in user.
			if (activity.uInfo.hash.equals(ProfileCache.getInstance().getHash()))
			{
				Toast.makeText(activity, "不能移除自己哦", Toast.LENGTH_SHORT).show();
				return;
			}
			else if (!activity.uInfo.removable)
			{
				Toast.makeText(activity, "不能移除该成员哦", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		// at most 20 members can be selected at once
		if (false == cb.isChecked())
			if (activity.parentActivity.getSelectedCount() >= 20)
			{
				Toast.makeText(activity.getApplicationContext(), R.string.exceed_max_member_select_warn,
						Toast.LENGTH_SHORT).show();
				return;
			}
		
		// The limit guards only checking; unchecking always goes through.
		cb.setChecked((cb.isChecked() ? false : true));
	}
}

/*
 * Keeps the selected-member strip in step with messages that carry a user id. Code 1 adds the
 * user's view and code 2 removes it, and both refresh the top-bar count. For action types 201 and
 * 202, the matching selectedUsers entry is also added to or removed from addMembers.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class SelectedUsersHandler extends Handler
{
	private CircleMembersEditorActivity activity;

	SelectedUsersHandler(CircleMembersEditorActivity paramCircleMembersEditorActivity)
	{
		this.activity = paramCircleMembersEditorActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		if (this.activity.isDestroy)
			return;
		// Messages without a user id are ignored; any non-null obj must be a String, or the cast
		// throws.
		if (paramMessage.obj == null)
			return;
		String userId = (String)paramMessage.obj;
		switch (paramMessage.what)
		{
		default:
			return;
		case 1:
			if ((this.activity.actionType == 201) || (this.activity.actionType == 202))
				this.activity.addMembers.add(this.activity.selectedUsers.get(userId));
			this.activity.addViewToScroller(userId);
			this.activity.updateSelectedCountOnTopBar();
			return;
		// Case 2 falls out of the switch into the removal code below.
		case 2:
		}
		if ((this.activity.actionType == 201) || (this.activity.actionType == 202))
			this.activity.addMembers.remove(this.activity.selectedUsers.get(userId));
		this.activity.removeViewFromScroller(userId);
		this.activity.updateSelectedCountOnTopBar();
	}
}

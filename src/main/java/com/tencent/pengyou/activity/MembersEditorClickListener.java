/*
 * Routes clicks on the members editor's top bar and tabs. The left button finishes the activity,
 * the three tab views select tabs 0, 1 and 2, and the right button acts according to the
 * activity's actionType.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import circle.AddGroupMemberRequest;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;

final class MembersEditorClickListener
	implements View.OnClickListener
{
	private CircleMembersEditorActivity activity;

	MembersEditorClickListener(CircleMembersEditorActivity paramCircleMembersEditorActivity)
	{
		this.activity = paramCircleMembersEditorActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		switch (paramView.getId())
		{
		default:
			return;
		case R.id.img_view_left_btn:
			this.activity.finish();
			return;
		case R.id.tab_friend_pengyou:
			this.activity.setTab(0);
			return;
		case R.id.tab_friend_qq:
			this.activity.setTab(1);
			return;
		case R.id.tab_friend_contact:
			this.activity.setTab(2);
			return;
		case R.id.img_view_right_btn:
			// Action types 200 and 203 go on to circle creation whatever the current selection is.
			if ((this.activity.actionType == 200) || (this.activity.actionType == 203))
			{
				this.activity.intentToCreateCircle();
				return;
			}
			if (this.activity.actionType == 201)
			{
				// For 201, the selected members are sent as one add request, with the progress
				// dialog shown and the reply delivered to addCircleMemberHandler. With no members
				// selected, the click does nothing.
				if (this.activity.addMembers.size() > 0)
				{
					this.activity.showMsgDialog(R.string.processing);
					AddGroupMemberRequest localAddGroupMemberRequest = this.activity.CreateAddRequestParameter(this.activity.addMembers);
					AppSessionManager.getInstance().getSendManager().addGroupMember(localAddGroupMemberRequest, this.activity.addCircleMemberHandler);
				}
			}
			else if (this.activity.actionType == 202)
			{
				String str = "actionType=" + this.activity.actionType;
				// For 202 nothing is sent: a non-empty selection is returned as the activity
				// result, and an empty one just closes. Any other actionType does nothing.
				if (this.activity.addMembers.size() > 0)
					this.activity.setResultAndExit();
				else
					this.activity.finish();
			}
			return;
		}
	}
}

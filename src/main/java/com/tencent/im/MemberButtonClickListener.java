/*
 * Dispatches the chat member screen's two buttons by view id. The group-name button submits a
 * non-empty new name for group chats; the quit button, for person chats, lifts or confirms a
 * shield depending on the button's current label, and for group chats starts quitting the group.
 */
package com.tencent.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;

final class MemberButtonClickListener implements View.OnClickListener
{
	private IMChatMemberActivity activity;
	
	MemberButtonClickListener(IMChatMemberActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.imchatmember_groupname_button:
				{
					if(activity.mChatType == IMChatMemberActivity.IMCHATMEMBERTYPE_GROUP)
					{
						// Kept on the activity because UpdateGroupNameHandler reads mNewGrpName
						// when the rename succeeds.
						activity.mNewGrpName = activity.mGroupName.getEditableText().toString();
						if (TextUtils.isEmpty(activity.mNewGrpName)) 
						{
							activity.appEntity.showToast("群名称不能为空");
						}
						else
						{
							AppSessionManager.getInstance().getGroupManager().updateGroupName(activity.mGrpId, activity.mNewGrpName, activity.mUpdateGroupNameHandler);
							activity.showMsgDialog("正在修改群名称");
						}
					}
					break;
				}
			case R.id.imchatmember_quit:
				{
					if(activity.mChatType == IMChatMemberActivity.IMCHATMEMBERTYPE_PERSON)
					{
						Button button = (Button)v;
						// The label picks the action, so the button's text must equal one of these
						// two string resources; any other label does nothing.
						if(button.getText().equals(activity.getString(R.string.lift_shield)))
						{
							activity.showMsgDialog("正在解除屏蔽对方消息");
							AppSessionManager.getInstance().getGroupManager().liftShield(activity.friendHash, activity.handlerLiftShield);
						}
						else if(button.getText().equals(activity.getString(R.string.shield)))
						{
							activity.showDialogShield();
						}
					}
					else if(activity.mChatType == IMChatMemberActivity.IMCHATMEMBERTYPE_GROUP)				
					{
						activity.quitGroup();	
					}
					break;
				}
			default:
				break;
		}
	}
}

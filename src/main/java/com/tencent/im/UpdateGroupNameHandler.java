/*
 * Handles the rename-group reply for the chat member screen. Unless the activity is destroyed it
 * closes the progress dialog; on what 1 with a RespMngGrp it stores the new name through
 * GroupDataHelper, hides the modify button, updates mTroopName and broadcasts the change, while
 * other codes only toast.
 */
package com.tencent.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.provider.GroupDataHelper;

import pengyou.RespMngGrp;

final class UpdateGroupNameHandler extends Handler
{
	private IMChatMemberActivity activity;
	
	UpdateGroupNameHandler(IMChatMemberActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		if(activity.isDestroy)
			return;
		
		activity.closeMsgDialog();
		switch (msg.what)
		{
			case 1:
			{	
				if(msg.obj!=null && (msg.obj instanceof RespMngGrp))
				{
					activity.appEntity.showToast("修改群名称成功");
					GroupDataHelper.updateGroupName(activity, activity.mGrpId, ProfileCache.getInstance().getHash(), activity.mNewGrpName);
					activity.showModifyButton(false);
					activity.mTroopName = activity.mNewGrpName;
					// The broadcast carries grpid and grpname extras so receivers can match the
					// group and show its new name.
					Intent intent = new Intent("pengyou.intent.im.update.grpname");
					intent.putExtra("grpid", activity.mGrpId);
					intent.putExtra("grpname", activity.mNewGrpName);
					activity.sendBroadcast(intent);
				}
			}
				break;
			case -100:
				activity.toast(activity.getString(R.string.fail)+":"+(String)msg.obj);
				break;
			case -101:
				activity.toast(R.string.timeout);
				break;
			default:
			{
				if(msg.obj!=null)
					activity.toast(msg.obj.toString());
			}
			break;
		}
	}
}

/*
 * Dialog button handler that confirms leaving a group: it shows a progress message and asks the
 * group manager to remove the current profile's hash from mGrpId, with the reply going to the
 * activity's quitGrpHandler.
 */
package com.tencent.im;

import android.content.DialogInterface;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;

final class QuitGroupClickListener implements DialogInterface.OnClickListener
{	
	private IMChatMemberActivity activity;
	
	QuitGroupClickListener(IMChatMemberActivity activity)
	{
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) 
	{
		activity.showMsgDialog(R.string.quiting_group_chat);
		AppSessionManager.getInstance().getGroupManager().quitGroup(activity.mGrpId, ProfileCache.getInstance().getHash(), activity.quitGrpHandler);
	}
}

/*
 * Counterpart of the lift-shield reply handler for adding a shield: unless the activity is
 * destroyed it closes the progress dialog, and on what 1 toasts success, calls addId with the
 * friend hash and refreshes the UI; other codes only toast.
 */
package com.tencent.im;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.ServerConfigManager;

final class ShieldResultHandler extends Handler
{
	private IMChatMemberActivity activity;
	
	ShieldResultHandler(IMChatMemberActivity activity)
	{
		this.activity = activity;
	}
	public final void handleMessage(Message msg)
	{
		if(activity.isDestroy)
			return;
		
		activity.closeMsgDialog();
		switch(msg.what)
		{
			case 1:
				activity.toast(R.string.shield_success);
				ServerConfigManager.getInstance().addId(activity.friendHash);
				activity.upDateUI();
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
				break;
			}
		}
	}
}

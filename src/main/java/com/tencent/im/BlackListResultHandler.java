package com.tencent.im;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.ServerConfigManager;

import pengyou.RespGetBlackList;

/**
 * Result of the shield-state query that a refresh of a one-to-one chat's member screen sends.
 */
final class BlackListResultHandler extends Handler
{
	private IMChatMemberActivity activity;

	BlackListResultHandler(IMChatMemberActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Results arriving after the activity is destroyed are dropped. On 1, friendHash is added to
	 * or removed from ServerConfigManager by whether the reply's black list holds it, then
	 * upDateUI shows the matching button.
	 */
	public final void handleMessage(Message msg)
	{
		if(activity.isDestroy)
			return;

		activity.closeMsgDialog();
		switch(msg.what)
		{
			case 1:
				if(msg.obj instanceof RespGetBlackList)
				{
					RespGetBlackList rsp = (RespGetBlackList)msg.obj;
					if(rsp.blackList != null && rsp.blackList.contains(activity.friendHash))
						ServerConfigManager.getInstance().addId(activity.friendHash);
					else
						ServerConfigManager.getInstance().removeId(activity.friendHash);
					activity.upDateUI();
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
				break;
			}
		}
	}
}

/*
 * Reports the quit-group reply with test toasts: what 1 with a RespMngGrp shows the group id that
 * was left, any other code shows failure; unlike the sibling handlers it neither checks isDestroy
 * nor closes a dialog.
 */
package com.tencent.im;

import android.os.Handler;
import android.os.Message;

import pengyou.RespMngGrp;

final class QuitGroupResultHandler extends Handler
{
	private IMChatActivity activity;
	
	QuitGroupResultHandler(IMChatActivity activity)
	{
		this.activity = activity;
	}
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 1:
				{
					if(msg.obj!=null && (msg.obj instanceof RespMngGrp))
					{
						RespMngGrp rsp = (RespMngGrp)msg.obj;
						activity.appEntity.showToast("test-grpId:"+rsp.GrpId+" 已退出");
					}
				}
				break;
			default:
				activity.appEntity.showToast("test-退出群失败");
				break;
		}
	}
}

/*
 * Handles the reply to a create-group request. Unless the activity is destroyed, it closes the
 * progress dialog; on what 1 with a RespMngGrp it records the new group id, removes members the
 * server reported as failed, saves to the database and opens the chat for the new group, while
 * error codes toast and set RESULT_CANCELED. The activity finishes afterwards in every case.
 */
package com.tencent.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.qq.taf.jce.JceInputStream;
import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.IntentHelper;

import pengyou.ExtResult_FailGrpMember;
import pengyou.RespMngGrp;

final class CreateGroupResultHandler extends Handler
{
	private MemberProcessActivity activity;

	CreateGroupResultHandler(MemberProcessActivity activity)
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
				//处理服务器返回的数据
				if(msg.obj!=null && (msg.obj instanceof RespMngGrp))
				{
					ExtResult_FailGrpMember extFailGrpMember;
					byte[] result;
					JceInputStream jis;
					RespMngGrp rspMngGrp = (RespMngGrp)msg.obj;
					activity.mGrpId = rspMngGrp.GrpId;
					if(activity.mFailMemberName!=null)
						activity.mFailMemberName.clear();
					// Nonzero iExtCode: vExtResult is decoded as UTF-8 into an
					// ExtResult_FailGrpMember and those members are excluded before saving.
					if(rspMngGrp.iExtCode==0)
					{
						
					}
					else
					{
						extFailGrpMember = new ExtResult_FailGrpMember();
						result = rspMngGrp.vExtResult;
						jis = new JceInputStream(result);
						jis.setServerEncoding("utf-8");
						extFailGrpMember.readFrom(jis);
						//找出出错的用户
						activity.excludeFailMember(extFailGrpMember.vGrpMember);
						
					}
					//添加成功，保存数据库
					activity.saveToDB(true);
					//新建群组之后，跳转到聊天界面
					Intent intent = IntentHelper.buildGroupChatIntent(activity, 2, rspMngGrp.GrpId, activity.mGrpName);
					// If no intent is built, neither the chat opens nor the success result is set,
					// yet the activity still finishes below.
					if(intent!=null)//跳转,完了就退出
					{
						activity.startActivity(intent);
						activity.createGrpHandlerSetResult();
					}
				}
				break;
			case -101:
				activity.toast(R.string.timeout);
				activity.setResult(Activity.RESULT_CANCELED);
				break;
			case -100:
				activity.toast(activity.getString(R.string.fail)+":"+(String)msg.obj);
				activity.setResult(Activity.RESULT_CANCELED);
				break;
			default:
			{
				if(msg.obj!=null)
				{
					activity.toast(msg.obj.toString());
					activity.setResult(Activity.RESULT_CANCELED);
				}
			}
		}
		activity.finish();
	}
}

/*
 * Handles the reply to an add-member request. Unless the activity is destroyed, it closes the
 * progress dialog; for what 1 with a RespMngGrp it clears the failed-name list, drops members the
 * server reported as failed, saves to the database and sets the success result, while timeout,
 * failure and other codes with a message toast and set RESULT_CANCELED.
 */
package com.tencent.im;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.qq.taf.jce.JceInputStream;
import com.tencent.pengyou.R;

import pengyou.ExtResult_FailGrpMember;
import pengyou.RespMngGrp;

final class AddMemberResultHandler extends Handler
{
	private MemberProcessActivity activity;
	
	AddMemberResultHandler(MemberProcessActivity activity)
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
					if(activity.mFailMemberName!=null)
						activity.mFailMemberName.clear();
					// A nonzero iExtCode makes the handler decode vExtResult as UTF-8 into an
					// ExtResult_FailGrpMember and exclude its members before saving.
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
					activity.saveToDB(false);
					//返回添加成功的intent
					activity.addMemberGrpHandlerSetResult();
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
		// Reached for every code, including a what 1 whose obj is not a RespMngGrp, in which case
		// the screen closes without this handler setting a result.
		activity.finish();
	}
}

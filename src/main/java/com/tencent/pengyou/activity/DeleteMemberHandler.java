/*
 * Handles replies to delete-member requests, matching each reply to its request through the
 * sequence number in msg.arg1 and the activity's reqMap.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.pengyou.model.UserBasicInfo;

final class DeleteMemberHandler extends Handler
{
	private CircleUnpengyouManagerActivity activity;
	
	
	DeleteMemberHandler(CircleUnpengyouManagerActivity activity)
	{
		this.activity = activity;
	}
	
	
    public final void handleMessage(Message msg) 
    {
        if (!activity.isDestroy)
        {
            int seq = msg.arg1;
            // Replies whose sequence is not in reqMap are ignored, and the progress dialog is
            // closed only for a known request.
            if(activity.reqMap.containsKey(seq))
            {
                this.activity.closeMsgDialog();
                switch (msg.what) 
                {
                case 1:
                    // The member stored under this sequence is removed from uList and the adapter
                    // is notified so the list redraws without it.
                    UserBasicInfo removeMember = (UserBasicInfo)activity.reqMap.get(seq);
                    activity.uList.remove(removeMember);
                    activity.adapter.notifyDataSetChanged();
                    Toast.makeText(activity.getBaseContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    break;
                case -101:
                    Toast.makeText(activity.getBaseContext(), "删除失败，请求超时", Toast.LENGTH_SHORT).show();
                    break;
                // Any code other than 1 and -101 shows msg.obj's text after the failure prefix.
                default:
                    Toast.makeText(activity.getBaseContext(), "删除失败：" + msg.obj.toString(),Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }

}

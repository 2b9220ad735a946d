/*
 * Processes the reply to a create-circle or rename request started by CircleNameClickListener. It
 * closes the progress dialog first; on success (what 1) it commits newCircleName into circleName
 * and either opens the new circle's feed or returns a result, and on any other code it toasts a
 * failure message whose prefix depends on actionType.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import circle.AddGroupResponse;

import com.tencent.pengyou.model.CircleInfo;

final class CircleNameModifyHandler extends Handler
{
	private CircleNameModifyActivity activity;
	
	CircleNameModifyHandler(CircleNameModifyActivity activity)
	{
		this.activity = activity;
	}
	
    public final void handleMessage(Message msg)
    {

        this.activity.closeMsgDialog();
        String dialog_msg;
        switch (msg.what)
        {
        case 1:
            activity.circleName = activity.newCircleName;
            if (activity.actionType == 1 || activity.actionType == 2)
            {
                Activity parent = activity.getParent();
                // A still-running CircleMembersEditorActivity parent is finished along with this
                // screen.
                if (parent != null && parent instanceof CircleMembersEditorActivity && !parent.isFinishing())
                {
                    parent.finish();
                }
                Intent intent = new Intent();
                intent.setClass(activity, CircleFeedActivity.class);
                intent.putExtra("create_circle", true);
                // When the reply carries an AddGroupResponse its group_id becomes the circle id;
                // otherwise the activity's existing circleId is used.
                if(msg.obj != null){
                    activity.circleId = ((AddGroupResponse)msg.obj).group_id;
                }
                Bundle mBundle = new Bundle();
                // The feed screen receives the circle as a parcelable CircleInfo under the key
                // CircleInfo, plus create_circle set to true.
                CircleInfo info = new CircleInfo();
                info.circleId = activity.circleId;
                info.circleName = activity.circleName;
                mBundle.putParcelable("CircleInfo", info);
                intent.putExtras(mBundle);
                activity.startActivity(intent);
                activity.finish();
            } else if (activity.actionType == 0)
            {               
                activity.setResultAndExit();
            }

            break;
        default:
            String errorTip = "";
            // A timeout (-101) gets a fixed timeout text; other codes use msg.obj's text when
            // present, and the tip gets a full-width colon prefix only when it is non-empty.
            if (msg.what == -101)
                errorTip = "超时";
            else if (msg.obj != null)
                errorTip = msg.obj.toString();
            if (errorTip.equals(""))
                errorTip = "";
            else
                errorTip = "：" + errorTip;

            // Types 1 and 2 report a create failure, 0 a rename failure, and any other type a
            // generic request failure.
            if (activity.actionType == 1 || activity.actionType == 2)
                dialog_msg =  "创建失败" + errorTip; 
            else if (activity.actionType == 0)
                dialog_msg = "修改失败" + errorTip; 
            else 
                dialog_msg = "请求失败" + errorTip;
            Toast.makeText(this.activity.context, dialog_msg, Toast.LENGTH_SHORT).show();
            break;
        }
    }
}

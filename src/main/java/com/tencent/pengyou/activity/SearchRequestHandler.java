/*
 * Main-thread Handler for the result of sending a friend request to the member in activity.mItem.
 * It closes the message dialog. On success it labels that member's hash in mMap and refreshes the
 * adapter. Failures toast the reason, and one exact privacy-refusal message also relabels the row.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

// 查找群成员的请求线程处理类
final class SearchRequestHandler extends Handler
{
    private SearchQQGrpMemberActivity activity;
    SearchRequestHandler(SearchQQGrpMemberActivity tempSearchQQGrpMemberActivity)
    {
        this.activity = tempSearchQQGrpMemberActivity;
    }
    public final void handleMessage(Message msg)
    {
        // After the activity is destroyed, only the success toast is shown, and mMap and the
        // adapter stay unchanged.
        if (activity.isDestroy)
        {
            switch (msg.what)
            {
                case 1:
                    activity.toast("已发出好友申请");
                    break;
            }
            return;
        }
        activity.closeMsgDialog();
        switch (msg.what)
        {
            case 1:
                activity.appEntity.showToast("已发出好友申请");
                activity.mMap.put(activity.mItem.hash, "已发送申请");
                activity.adapter.notifyDataSetChanged(); 
                break;
            case -100:
                // A -100 result with a null obj closes the dialog but shows nothing.
                if (msg.obj != null)
                {
                	activity.appEntity.showToast("操作失败:" + msg.obj);
                	if(msg.obj.equals("由于对方的隐私设置，你不能对其发送好友申请"))
                	{
                		activity.mMap.put(activity.mItem.hash,"对方设置不能被加为好友");
                        activity.adapter.notifyDataSetChanged();
                	}
                }
                break;
            case -101:
            	activity.appEntity.showToast("操作失败:" + msg.obj);
            	break;
            default:
                break;
        }
    }
}

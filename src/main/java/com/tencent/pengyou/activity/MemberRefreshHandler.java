/*
 * Handles the reply to refreshing the circle member list on the UI thread. A success carrying an
 * ArrayList goes to load. Codes -101 and -100 toast the refresh timeout or failure text, and other
 * codes toast obj.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class MemberRefreshHandler extends Handler
{

    MemberRefreshHandler(CircleMembersQQActivity circlemembersqqactivity)
    {
        activity = circlemembersqqactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(activity.isDestroy)
            return;
        switch(message.what)
        {
        case -101: 
            activity.toast(R.string.toast_refresh_timeout);
            break;

        case -100: 
            activity.toast((new StringBuilder()).append(activity.getString(R.string.toast_refresh_fail)).append(":").append((String)message.obj).toString());
            break;

        case 1:
            if(message.obj != null && (message.obj instanceof ArrayList))
                activity.load((ArrayList)message.obj);
            break;

        default:
            if(message.obj != null)
                activity.toast(message.obj.toString());
            break;
        }
        // Runs for every code while the activity lives, so the loading cell is removed and
        // isRefreshing drops to false even after an error.
        activity.deleteLoadingCell();
        activity.isRefreshing = false;
    }

    private CircleMembersQQActivity activity;
}

/*
 * Main-thread Handler for the result of refreshing the group-member search list. It stops the
 * header's loading indicator if it is running, then branches on msg.what. A what of 1 passes an
 * ArrayList result to the activity's load, -100 toasts the failure reason, -101 a timeout, and any
 * other code its text.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class SearchRefreshHandler extends Handler
{
    private SearchQQGrpMemberActivity activity;
    SearchRefreshHandler(SearchQQGrpMemberActivity tempSearchMainActivity)
    {
        this.activity = tempSearchMainActivity;
    }

    public final void handleMessage(Message msg)
    {
        // After the activity is destroyed the message is dropped entirely, including stopping the
        // header.
        if (activity.isDestroy) 
        	return;
        if(activity.mHeader.isLoading())
        {
        	activity.mHeader.stopLoading();
        }
        switch (msg.what)
        {
            case 1:
                // A success without an ArrayList leaves the list as it was.
                if (msg.obj != null && msg.obj instanceof ArrayList)
                {
                	activity.load((ArrayList)msg.obj);
                }
                break;
            case -100:
                activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String) msg.obj);
                break;
            case -101:
                activity.toast(R.string.toast_refresh_timeout);
                break;
            default:
                if (msg.obj != null)
                {
                	activity.toast(msg.obj.toString());
                }
                break;
        }
    }
}

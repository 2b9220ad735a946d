/*
 * Finishes a friend list refresh. Unless the activity is destroyed, it stops the header's loading
 * state, clears the refreshing flag and the search text, then loads the list or shows a toast, and
 * calls onLoad on every path.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.FriendList;

final class MyFriendsRefreshHandler extends Handler {
    private MyFriendsActivity activity;

    MyFriendsRefreshHandler(MyFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        if(activity.mHeader.isLoading()){
            activity.mHeader.stopLoading();
        }
        activity.isRefreshing = false;
        activity.editSearch.setText("");

        switch (msg.what) {
            case 1:
                // The full result is kept in allfriendlist, which the search listeners filter
                // later.
                activity.allfriendlist = (FriendList)msg.obj;
                activity.loaddata((FriendList)msg.obj);
                break;
            case -101:
                activity.toast(R.string.toast_refresh_timeout);
                break;
            case -100:
                activity.toast(activity.getString(R.string.toast_refresh_fail)+":"+(String)msg.obj);
                break;
            default:
                // Any other code shows the message object's text, if there is one.
                if(msg.obj!=null){
                    activity.toast(msg.obj.toString());
                }
                break;
        }
        activity.onLoad();
    }
}

/*
 * Handler for friend-list load results on the circle member page. Success stores the list and
 * loads it; failure and timeout codes show toasts. Each handled message ends by refreshing the
 * list and clearing isRefreshing. Messages arriving after the activity is destroyed are dropped,
 * and the flag is then left unchanged.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.FriendList;

/**
 * 联系人列表
 */
final class MemberListHandler extends Handler {

    /**
     * 响应的Activity
     */
    private CircleMembersPengyouActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    MemberListHandler(CircleMembersPengyouActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        if (activity.isDestroy)
            return;

        // The search box is emptied for every result code, not only on success.
        activity.editSearch.setText("");

        switch (msg.what) {
            case 1:
                // Kept as allfriendlist so later searches filter the full list.
                activity.allfriendlist = (FriendList) msg.obj;
    			activity.loaddata((FriendList) msg.obj, false);
                break;
            case -100:
                // Code -100 carries the failure reason as a String in obj; -101 is a timeout with
                // no payload.
                activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String) msg.obj);
                break;
            case -101:
                activity.toast(R.string.toast_refresh_timeout);
                break;
            default:
                if (msg.obj != null)
                    activity.toast(msg.obj.toString());
                break;
        }

        activity.refreshList();
        activity.isRefreshing = false;
    }

};

/*
 * Handler for the friend-list request result. On success it stores the full list and loads it into
 * the screen; otherwise it shows a toast. After the destroy check it always clears the search box
 * first and rebuilds the index last.
 */
package com.tencent.im;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.FriendList;

/**
 * 好友列表的handler
 */
final class FriendListHandler extends Handler {
    private SelectFriendsActivity activity;

    FriendListHandler(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Results that arrive after the screen is destroyed are dropped.
        if (activity.isDestroy) return;
        activity.mEditSearchView.setText("");
        switch (msg.what) {
            case 1: // 成功
                activity.mAllfriendlist = (FriendList) msg.obj;
                activity.loaddata((FriendList) msg.obj, false);
                break;
            case -100: // 服务请求错误
                activity.toast(activity
                        .getString(R.string.toast_refresh_fail)
                        + ":" + (String) msg.obj);
                // The -100 branch casts obj to String, so obj must be a String or null; null
                // appends "null".
                break;
            case -101: // 操作超时
                activity.toast(R.string.toast_refresh_timeout);
                break;
            default:
                if (msg.obj != null)
                    activity.toast(msg.obj.toString());
                break;
        }
        activity.initIndex();
    }
}

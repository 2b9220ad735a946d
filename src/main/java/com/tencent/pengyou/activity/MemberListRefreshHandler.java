/*
 * Handler that redraws the member list adapter whenever a message arrives, unless the activity is
 * destroyed; the message contents are not read.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 联系人列表刷新
 */
final class MemberListRefreshHandler extends Handler {

    /**
     * 响应的Activity
     */
    private CircleMembersPengyouActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    MemberListRefreshHandler(CircleMembersPengyouActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        if (activity.isDestroy)
            return;

        activity.adapter.notifyDataSetChanged();
    }
}

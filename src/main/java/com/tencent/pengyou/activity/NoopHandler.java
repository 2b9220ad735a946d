/*
 * Handler for the feed activity whose handleMessage ignores every message, so anything posted to
 * it has no effect.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class NoopHandler extends Handler {

    NoopHandler(FriendFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {

    }

    private FriendFeedActivity activity;
}

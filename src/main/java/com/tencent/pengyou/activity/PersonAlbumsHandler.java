/*
 * Receives request results for the person albums screen on the handler's thread.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class PersonAlbumsHandler extends Handler {
    private PersonAlbumsActivity activity;
    
    PersonAlbumsHandler(PersonAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A destroyed activity drops the message entirely, so its sequence number also stays in
        // mSeqMap.
        if (!activity.isDestroy) {
            activity.isRefreshing = false;

            // 取业务包请求序列号
            int nReqSeq = msg.arg1;
            // what == 1 counts as success and every other value goes to requestFail. In both cases
            // onLoad runs afterwards, and the sequence number from arg1 is then removed.
            switch (msg.what) {
                case 1: {
                    activity.requestSuccess(msg, nReqSeq);
                }
                    break;
                default:
                    activity.requestFail(msg, nReqSeq);
                    break;
            }
            activity.onLoad();
            // 删除序列号
            activity.mSeqMap.remove(nReqSeq);
        }
    }

}

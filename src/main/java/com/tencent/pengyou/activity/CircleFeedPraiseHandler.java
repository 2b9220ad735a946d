/*
 * Clears the pending-like record whose key is msg.arg1 from both maps, so
 * CircleFeedPraiseClickListener accepts taps on that item again. Unknown keys are ignored.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class CircleFeedPraiseHandler extends Handler {

    private CircleFeedActivity activity;

    CircleFeedPraiseHandler(CircleFeedActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        final int seq = msg.arg1;
        if (activity.mSeqPraiseMap.containsKey(seq)) {
            activity.mItem2SeqPraiseMap.remove(activity.mSeqPraiseMap.get(seq));
            activity.mSeqPraiseMap.remove(seq);
        }
    }
}

package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Reply of a praise or praise removal: arg1 carries the request sequence, whose entry leaves
 * mSeqPraiseMap so the item can be tapped again. Unknown sequences are ignored.
 */
final class FriendFeedPraiseHandler extends Handler {
	private FriendFeedActivity activity;

	FriendFeedPraiseHandler(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		int seq = msg.arg1;
		if (activity.mSeqPraiseMap.containsKey(seq)) {
			activity.mSeqPraiseMap.remove(seq);
		}
	}
}

/*
 * Takes the request sequence from msg.arg1 and removes it from mSeqPraiseMap if it is there; no
 * other field of the message is read.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class PraiseRemoveHandler extends Handler
{
    private PersonPageNewActivity activity;

    PraiseRemoveHandler(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void handleMessage(Message msg)
	{
		//赞的操作已经得到反馈，可以把重复点击锁从map中清除了
		int seq = msg.arg1;
		if(activity.mSeqPraiseMap.containsKey(seq))
			activity.mSeqPraiseMap.remove(Integer.valueOf(seq));
	}
}

package com.tencent.pengyou.activity;

import RalleRo.ChirpGetkeyResponse;

import android.os.Handler;
import android.os.Message;

/**
 * Key replies for the picture being sent. The key is stored under the picture's hash, and having
 * one lets the send button turn on.
 */
final class ChirpGetkeyHandler extends Handler {
	private ChirpSendPicActivity activity;

	ChirpGetkeyHandler(ChirpSendPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ChirpGetkeyResponse rsp = (ChirpGetkeyResponse) msg.obj;
			activity.startTime = rsp.start_time;
			activity.endTime = rsp.end_time;
			// arg1 is the request sequence that sequenceMap ties to the picture's hash.
			String hash = (String) activity.sequenceMap.get(msg.arg1);
			if (hash != null) {
				activity.keyMap.put(hash, Long.valueOf(rsp.chirp_key));
				activity.sendBtnControler.hasContent = true;
				activity.sendBtnControler.updateSendState();
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Stores a chirp key reply on CardDetailActivity. For what 1 it records the start and end times,
 * then looks up msg.arg1 in sequenceMap and files chirp_key under that key. Other codes are
 * ignored.
 */
package com.tencent.pengyou.activity;

import RalleRo.ChirpGetkeyResponse;

import android.os.Handler;
import android.os.Message;

final class ChirpKeyHandler extends Handler {
	private CardDetailActivity activity;
	ChirpKeyHandler(CardDetailActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ChirpGetkeyResponse rsp = (ChirpGetkeyResponse) msg.obj;
			activity.startTime = rsp.start_time;
			activity.endTime = rsp.end_time;
			String key = (String) activity.sequenceMap.get(msg.arg1);
			// An unknown sequence number still updates the times but leaves keyMap unchanged.
			if (key != null) {
				activity.keyMap.put(key, rsp.chirp_key);
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Handles the reply to the request to join the push list, choosing by result code: 1 for success,
 * -100 for failure with the reason in message.obj, -101 for timeout, and any other code using the
 * text of message.obj.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class HomePushJoinHandler extends Handler {
	private HomeActivity activity;

	HomePushJoinHandler(HomeActivity a) {
		activity = a;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			String logMessage = new StringBuilder().append("请求加入push列表").append("成功").toString();
		}
			break;
		case -100: {
			// message.obj is cast to String here; a null obj is appended as the text null by
			// StringBuilder.
			String logMessage = new StringBuilder().append("请求加入push列表").append(activity.getString(R.string.fail)).append(":").append((String)message.obj).toString();
		}
			break;
		case -101: {
			String logMessage = new StringBuilder().append("请求加入push列表").append(activity.getString(R.string.timeout)).toString();
		}
			break;
		default: {
			String logMessage = new StringBuilder().append("请求加入push列表").append(message.obj.toString()).toString();
		}
			break;
		}
	}
}

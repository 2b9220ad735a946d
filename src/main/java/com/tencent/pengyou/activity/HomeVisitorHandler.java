/*
 * Handles the recent-visitors reply for the home screen. On success it hands the VisitorList to
 * the activity; failure, timeout and other codes build a text from the request name and the
 * outcome.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.VisitorList;

final class HomeVisitorHandler extends Handler {
	private HomeActivity activity;

	HomeVisitorHandler(HomeActivity a) {
		activity = a;
	}

	public final void handleMessage(Message message) {
		switch(message.what) {
		case 1: {
			// A payload that is not a VisitorList, including null, is ignored, so loadVisitor
			// never receives any other type.
			if (message.obj instanceof VisitorList) {
				VisitorList data = (VisitorList) message.obj;
				activity.loadVisitor(data);
			}
			break;
		}
		case -100: {
			// The failure reason comes from message.obj cast to String.
			String logMessage = new StringBuilder().append("获取最近访客").append(activity.getString(R.string.fail)).append(":").append((String)message.obj).toString();
		}
		break;
		case -101: {
			String logMessage = new StringBuilder().append("获取最近访客").append(activity.getString(R.string.timeout)).toString();
		}
		break;
		default: {
			String logMessage = new StringBuilder().append("获取最近访客").append(message.obj.toString()).toString();
		}
		break;
		}
	}
}

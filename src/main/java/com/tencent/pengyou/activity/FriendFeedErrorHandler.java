package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

/**
 * Reply of the contacts upload started from the friend feed's tip. Success is recorded in the
 * user settings (so the tip stops) and confirmed with a toast; failures show the server's text or
 * a timeout.
 */
final class FriendFeedErrorHandler extends Handler {
	private FriendFeedActivity activity;

	FriendFeedErrorHandler(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (activity.isDestroy)
			return;
		switch (msg.what) {
		case 1:
			// Uploaded contacts need no further tip.
			activity.appEntity.getConnectionChecker().setContactsUploaded(activity, true);
			activity.toast(R.string.toast_upload_succ);
			break;
		case -100:
			activity.toast(activity.getString(R.string.toast_upload_fail) + ":" + msg.obj);
			break;
		case -101:
			activity.toast(activity.getString(R.string.toast_upload_fail) + activity.getString(R.string.timeout));
			break;
		default:
			if (msg.obj != null)
				activity.toast(msg.obj.toString());
			break;
		}
	}
}

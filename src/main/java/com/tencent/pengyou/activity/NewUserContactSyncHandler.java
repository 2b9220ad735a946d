package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.SynContactsList;

final class NewUserContactSyncHandler extends Handler {
	private NewUserAddFriendActivity activity;
	NewUserContactSyncHandler(NewUserAddFriendActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// Replies that arrive after the activity is destroyed are dropped.
		if (activity.isDestroy) {
			return;
		}
		switch (msg.what) {
		case 1:
			if (msg != null) {
				// Only a SynContactsList payload is stored and processed on the executor. Case 1
				// leaves the message dialog open.
				if (msg.obj != null && msg.obj instanceof SynContactsList) {
					activity.synList = (SynContactsList) msg.obj;
					activity.getExecutor().submit(new ContactsDealRunnable(activity));
				}
			}
			break;
		case -100:
			activity.closeMsgDialog();
			activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + msg.obj);
			break;
		case -101:
			activity.closeMsgDialog();
			activity.toast(R.string.toast_refresh_timeout);
			break;
		// Any other code closes the dialog and shows msg.obj only when it is present.
		default:
			activity.closeMsgDialog();
			if (msg.obj != null) {
				activity.toast(msg.obj.toString());
			}
			break;
		}
	}
}

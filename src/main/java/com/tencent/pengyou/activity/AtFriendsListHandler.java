/*
 * Applies a friend-list load result on the UI thread. Code 1 stores the list as the full list and
 * shows it, -101 and -100 show timeout and failure toasts, and other codes toast any attached
 * object.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.FriendList;

final class AtFriendsListHandler extends Handler {
	private AtFriendsActivity activity;
	
	AtFriendsListHandler(AtFriendsActivity atFriendsActivity) {
		activity = atFriendsActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Results that arrive after the activity is destroyed are dropped, so no views are
		// touched.
		if (activity.isDestroy) {
			return;
		}
		
		// The search box is cleared for every result, so the list shown is not filtered by an
		// earlier query.
		activity.editSearch.setText("");
		switch (msg.what) {
		case 1:
			activity.allfriendlist = (FriendList) msg.obj;
			activity.loaddata((FriendList) msg.obj, false);
			break;
		case -101:
			activity.toast(R.string.toast_refresh_timeout);
			break;
		case -100:
			activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String)msg.obj);
			break;
		default:
			if (msg.obj != null) {
				activity.toast(msg.obj.toString());
			}
			break;
		}
		
		// The list's refresh indicators stop on every outcome past the destroy check.
		activity.onLoad();
	}
}

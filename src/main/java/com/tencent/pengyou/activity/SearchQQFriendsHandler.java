/*
 * Handles the QQ friend-group search reply. Unless the activity is destroyed, it stops the
 * header's loading state, then loads the groups on success or shows the error, timeout or other
 * text, and finally calls onLoad.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.Group;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class SearchQQFriendsHandler extends Handler {
	private SearchQQFriendsActivity activity;

	SearchQQFriendsHandler(SearchQQFriendsActivity a) {
		activity = a;
	}

	public final void handleMessage(Message message) {
        if (!activity.isDestroy) {
            // The header is stopped only while it is loading, so the stop is never sent to an idle
            // header.
            if (activity.mHeader.isLoading()) {
                activity.mHeader.stopLoading();
            }
            switch (message.what) {
            case 1: {
                // The list is cast to Group elements without a check; a null or non-list payload
                // is ignored.
                if (message.obj != null && message.obj instanceof ArrayList)
                    activity.load((ArrayList<Group>) message.obj);
                break;
            }
            case -100: { // error
                // The failure reason comes from message.obj cast to String and follows the
                // refresh-fail text.
                activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String) message.obj);
                break;
            }
            case -101: { // timeout
                activity.toast(R.string.toast_refresh_timeout);
                break;
            }
            default: {
                if (message.obj != null)
                    activity.toast(message.obj.toString());
                break;
            }
            }
            // Called for every code, errors included, not only on success.
            activity.onLoad();
        }
    }	
}

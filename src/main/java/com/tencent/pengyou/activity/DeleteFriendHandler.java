/*
 * Handles the reply to a friend-removal request for PersonPageNewActivity. It closes the progress
 * dialog, then toasts a timeout (-101), a failure with the server text (-100), or success (1); any
 * other code toasts the message object only when one is attached.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.FriendRelationManager;

final class DeleteFriendHandler extends Handler {
	private PersonPageNewActivity activity;
	DeleteFriendHandler(PersonPageNewActivity paramPersonPageNewActivity) {
		this.activity = paramPersonPageNewActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// Replies arriving after the activity is destroyed are dropped, so no dialog or toast
		// touches a dead window.
		if (!this.activity.isDestroy) {
			this.activity.closeMsgDialog();
			int res = paramMessage.what;
			switch (res) {
			case -101:
				this.activity.toast(R.string.timeout);
				break;

			case -100:
				this.activity.toast(this.activity.getString(R.string.fail) + ":" + (String) paramMessage.obj);
				break;


			case 1:
				activity.toast(R.string.personpage_releived_relation);
				// Success clears the friend flag both on the activity and in FriendRelationManager
				// before calling updateUserinfo.
				activity.isFriend = false;
				FriendRelationManager.getInstance().setFriend(activity.mUserHash, activity.isFriend);
				activity.updateUserinfo();
				break;
			default:{
				
				if(paramMessage.obj!=null){
					activity.toast(paramMessage.obj.toString());
				}
				break;
			}
			}// switch
		}
	}
}

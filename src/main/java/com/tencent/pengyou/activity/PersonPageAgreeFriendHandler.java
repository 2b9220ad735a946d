/*
 * Handles the reply to accepting a friend request on PersonPageNewActivity. On code 1 it marks the
 * user as a friend, both on the activity and in FriendRelationManager, and hides the add-friend
 * control. Codes -100 and -101 show a failure toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.logic.FriendRelationManager;

final class PersonPageAgreeFriendHandler extends Handler {
		private PersonPageNewActivity activity;

		PersonPageAgreeFriendHandler(PersonPageNewActivity activity) {
			this.activity = activity;
		}

		public final void handleMessage(Message msg)
		{
			// Once the activity is destroyed, only a success toast is shown. No state is updated
			// and no dialog is closed.
			if(activity.isDestroy)
			{
				if (1 != msg.what)
                {
					return;
                } else
                {
                	activity.toast("已同意好友申请");
                	return;
                }
			}
            activity.closeMsgDialog();
            switch(msg.what)
            {
            case 1:
                activity.appEntity.showToast("已同意好友申请");
                // Clearing mAddFriendState and setting isFriend come before the manager update,
                // which copies isFriend for mUserHash.
                activity.mAddFriendState = 0;
                activity.isFriend = true;
                FriendRelationManager.getInstance().setFriend(activity.mUserHash, activity.isFriend);
                activity.showAddFriend(false);
                return;

            case -100:
                // For -100, the failure toast needs a message object. For -101, it is shown even
                // when msg.obj is null, so the text then ends in "null".
                if(msg.obj != null)
                    activity.appEntity.showToast((new StringBuilder()).append("操作失败:").append(msg.obj).toString());
                return;

            case -101:
                activity.appEntity.showToast((new StringBuilder()).append("操作失败:").append(msg.obj).toString());
                return;

            default:
                return;
            }
		}
	}

/*
 * Passes the result of a friend-list load to NewUserAddFriendQQActivity on this handler's thread.
 * Once the activity is destroyed, every message is dropped. Otherwise the progress dialog is
 * closed first, then a toast or a list load is chosen from the message code.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class AddFriendLoadHandler extends Handler {
    private NewUserAddFriendQQActivity activity;

    AddFriendLoadHandler(NewUserAddFriendQQActivity paramNewUserAddFriendQQActivity) {
        this.activity = paramNewUserAddFriendQQActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (!this.activity.isDestroy) {
            this.activity.closeMsgDialog();
            switch (paramMessage.what) {
                case -101:
                    this.activity.toast(R.string.toast_refresh_timeout);
                    break;
                case -100:
                    // Code -100 is a failure that carries its reason as a String in obj, appended
                    // after a colon.
                    this.activity.toast(activity.getString(R.string.toast_refresh_fail) + ":"
                            + (String) paramMessage.obj);
                    break;
                case 1:
                    // Only an ArrayList payload is loaded; any other payload for code 1 is ignored
                    // without a toast.
                    if ((paramMessage.obj != null) && (paramMessage.obj instanceof ArrayList)) {
                        this.activity.load((ArrayList) paramMessage.obj);
                    }
                    break;
                default:
                    // Any unlisted code shows the payload's text if there is one, and nothing
                    // otherwise.
                    if (paramMessage.obj != null)
                        this.activity.toast(paramMessage.obj.toString());
                    break;
            }
        }
    }
}

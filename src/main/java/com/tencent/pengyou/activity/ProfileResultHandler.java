/*
 * Handles a request result on the guide profile screen and chains on from it. On success (code 1)
 * it asks the send manager for the profile info, with the activity's profileHandler receiving that
 * answer. Every other code closes the message dialog and shows a failure, timeout or server-text
 * toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;

final class ProfileResultHandler extends Handler {
    private NewUserGuideProfileActivity activity;

    ProfileResultHandler(NewUserGuideProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        switch (msg.what) {
            // Unlike the other cases, the dialog is not closed here, because a further request
            // follows.
            case 1:
                // 获取个人资料.
                AppSessionManager.getInstance().getSendManager()
                        .getProfileInfo(null, activity.profileHandler);

                break;
            case -100:
                activity.closeMsgDialog();
                activity.appEntity.showToast(activity
                        .getString(R.string.fail)
                        + ":" + (String) msg.obj);
                break;
            case -101:
                activity.closeMsgDialog();
                activity.appEntity.showToast(activity
                        .getString(R.string.timeout));
                break;
            // Unknown codes close the dialog and show obj's text only when obj is present.
            default:
                activity.closeMsgDialog();
                if (msg.obj != null) {
                    activity.appEntity.showToast(msg.obj.toString());
                }
        }

    }
}

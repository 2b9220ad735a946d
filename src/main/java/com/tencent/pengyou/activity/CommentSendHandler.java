/*
 * Handles the reply to a posted comment on the mood detail screen. It closes the publish dialog
 * and shows a result toast chosen by msg.what. On success, it also resets the editor and
 * refreshes.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class CommentSendHandler extends Handler {

    private MoodDetailActivity activity;

    CommentSendHandler(MoodDetailActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        // After the screen is destroyed, only the success toast is shown; the dialog and the views
        // are not touched.
        if (activity.isDestroy) {
            if (msg.what == 1)
                activity.toast(R.string.comment_success);
            return;
        }
        activity.publishDialog.dismiss();
        switch (msg.what) {
            case -100:
                activity.toast(activity.getString(R.string.tab_text_comment) + activity.getString(R.string.fail) + ":"
                        + (String) msg.obj);
                break;
            case -101:
                activity.toast(activity.getString(R.string.tab_text_comment) + activity.getString(R.string.timeout));
                break;
            case 1:
                activity.toast(R.string.comment_success);
                activity.resetEidtAndRefresh(true, false);
                break;
            default:
                // Other codes toast msg.obj only when it is present.
                if (msg.obj != null) {
                    activity.toast(activity.getString(R.string.tab_text_comment) + msg.obj.toString());
                }
                break;
        }
    }
}

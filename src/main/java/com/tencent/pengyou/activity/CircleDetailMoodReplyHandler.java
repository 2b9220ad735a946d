/*
 * Main-thread Handler for sends from CircleDetailMoodActivity. It dismisses the publish dialog,
 * then toasts by msg.what: 1 is success, -100 a failure with a reason string, -101 a timeout, and
 * any other code an optional text. Only on success is the reply flag cleared and
 * resetEidtAndRefresh(true, false) called.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

/**
 * Handles the result of sending a comment or a reply.
 */
final class CircleDetailMoodReplyHandler extends Handler {
    private CircleDetailMoodActivity activity;

    CircleDetailMoodReplyHandler(CircleDetailMoodActivity tempActivity) {
        activity = tempActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // After the activity is destroyed, only success is still toasted, and the dialog and views
        // are left untouched.
        if (activity.isDestroy) {
            switch (msg.what) {
                case 1:
                    activity.toast(R.string.comment_success);
                    break;
            }
            return;
        }
        activity.publishDialog.dismiss();
        switch (msg.what) {
            case 1:
                // bReplyComment picks the success wording. It is reset here, so the next send
                // counts as a plain comment unless it is set again.
                if (activity.bReplyComment) {
                    activity.bReplyComment = false;
                    activity.toast("回复成功");
                } else {
                    activity.toast(R.string.comment_success);
                }
                activity.resetEidtAndRefresh(true, false);
                break;
            case -100:
                activity.toast(activity.getString(R.string.tab_text_comment)
                        + activity.getString(R.string.fail)
                        + ":"
                        + (String) msg.obj);
                break;
            case -101:
                activity.toast(activity.getString(R.string.tab_text_comment)
                        + activity.getString(R.string.timeout));
                break;
            default:
                if (null != msg.obj) {
                    activity.toast(activity.getString(R.string.tab_text_comment) + msg.obj.toString());
                }
                break;
        }
    }
}

/*
 * Handles the result of posting a comment or reply on the share-link page. If the activity has
 * been destroyed, it only shows the success toast. Otherwise it closes the publish dialog. On
 * success it shows a toast and resets and refreshes the page. On failure it shows the reason and
 * puts the saved copyComment text back in the edit box.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

/**
 * Handler
 */
final class ShareLinkPostCommentHandler extends Handler {

    /**
     * 响应的Activity
     */
    private CircleDetailShareLinkActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    ShareLinkPostCommentHandler(CircleDetailShareLinkActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            if (1 == msg.what)
                activity.toast(R.string.comment_success);
            return;
        }

        // The dialog is dismissed before the switch, so it closes whatever the result.
        activity.publishDialog.dismiss();
        switch (msg.what) {
            case 1:
                // bReplyComment marks a reply rather than a plain comment; it is reset here, so
                // the next success counts as a comment unless the flag is set again.
                if (activity.bReplyComment) {
                    activity.bReplyComment = false;
                    activity.toast("回复成功");
                } else
                    activity.toast(R.string.comment_success);
                activity.resetEidtAndRefresh(true, false);
                break;
            case -100:
                activity.toast(activity.getString(R.string.tab_text_comment) + activity.getString(R.string.fail) + ":" + (String) msg.obj);
                // Putting copyComment back restores the user's text after a failed send; -100
                // carries the reason string in obj.
                activity.edit.setText(activity.copyComment);
                break;
            case -101:
                activity.toast(activity.getString(R.string.tab_text_comment) + activity.getString(R.string.timeout));
                activity.edit.setText(activity.copyComment);
                break;
            default:
                if (msg.obj != null)
                    activity.toast(activity.getString(R.string.tab_text_comment) + msg.obj.toString());
                activity.edit.setText(activity.copyComment);
                break;
        }

    }
}

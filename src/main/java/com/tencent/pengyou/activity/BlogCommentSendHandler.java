/*
 * Handles the result of sending a blog comment from ShareBlogDetailActivity, keyed by msg.what.
 * Code 1 toasts success and refreshes, -100 and -101 toast a failure or a timeout, and other codes
 * toast msg.obj when it is present.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

/**
 * 发表评论的Handler
 */
final class BlogCommentSendHandler extends Handler {
    
    private ShareBlogDetailActivity activity;
    
    BlogCommentSendHandler(ShareBlogDetailActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        // Once the activity is destroyed, only the success toast is shown, and the dialog and edit
        // box are left untouched.
        if (activity.isDestroy) {
            if (1 == msg.what) {
                activity.toast(R.string.comment_success);
            }
            return;
        }
        activity.publishDialog.dismiss();
        switch (msg.what) {
            case 1:
                activity.toast(R.string.comment_success);
                activity.resetEidtAndRefresh();
                return;
            case -100:
                activity.toast(activity.getString(R.string.tab_text_comment)+activity.getString(R.string.fail) + ":" + (String) msg.obj);
                break;
            case -101:
                activity.toast(activity.getString(R.string.tab_text_comment)+activity.getString(R.string.timeout));
                break;

            default:
                if (msg.obj != null) {
                    activity.toast(activity.getString(R.string.tab_text_comment)+msg.obj.toString());
                }
                break;
        }
        
        // Failure paths put copyComment back into the edit box; code 1 returns earlier and skips
        // this.
        activity.edit.setText(activity.copyComment);
    }
}

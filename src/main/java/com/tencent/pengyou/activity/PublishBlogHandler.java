/*
 * Reacts on its thread to the outcome of publishing a blog post.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class PublishBlogHandler extends Handler {
    
    private PublishBlogActivity activity;
    
    PublishBlogHandler(PublishBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        // After the activity is destroyed, only the success toast is shown, and the dialog and
        // fields are left alone.
        if (activity.isDestroy) {
            if (msg.what == 1) {
                activity.toast(R.string.publish_success);
            }
            return;
        }
        activity.publishDialog.dismiss();
        activity.isStart = false;
        // Success shows a toast, re-enables and clears the editor, and closes the screen. -101 and
        // -100 only show a toast, the latter appending the String in obj, and other codes just
        // dismiss the dialog.
        if (msg.what == 1) {
            activity.toast(R.string.publish_success);
            activity.enableEdit();
            activity.clearUI();
            activity.finish();
        } else if (msg.what == -101) {
            activity.toast(R.string.toast_refresh_timeout);
        } else if (msg.what == -100) {
            activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String)msg.obj);
        }
    }
    
}

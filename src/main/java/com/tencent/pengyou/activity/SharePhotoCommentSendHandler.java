/*
 * Handles the result of sending a comment on the photo detail screen.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class SharePhotoCommentSendHandler extends Handler {

    SharePhotoCommentSendHandler(SharePhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // After destroy only a success toast appears, and the publish dialog and edit box are left
        // alone.
        if(this.activity.isDestroy) {
            if(message.what == 1) {
                this.activity.toast(R.string.comment_success);
            }
        } else {
            // The publish dialog is dismissed before any code is handled, so it closes on failure
            // too.
            this.activity.publishDialog.dismiss();
            switch(message.what) {
            case 1:
                this.activity.toast(R.string.comment_success);
                this.activity.resetEidtAndRefresh();
                return;
            case -100:
                // message.obj is cast to String for -100, so that payload must be a String or
                // null; a null payload prints as "null".
                this.activity.toast(this.activity.getString(R.string.tab_text_comment) + this.activity.getString(R.string.fail) + ":" + (String)message.obj);
                return;
            case -101:
                this.activity.toast(this.activity.getString(R.string.tab_text_comment) + this.activity.getString(R.string.timeout));
                return;
            default:
                // Unknown codes with a null payload show nothing.
                if(message.obj != null) {
                    this.activity.toast(this.activity.getString(R.string.tab_text_comment) + message.obj.toString());
                    return;
                }
            }
        }

    }

    private SharePhotoDetailActivity activity;
}

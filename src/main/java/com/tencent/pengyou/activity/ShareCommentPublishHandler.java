/*
 * Reports the outcome of posting a comment or reply from CircleDetailShareBlogActivity. After
 * destroy, only success is toasted. While the activity is alive, the publish dialog is closed and
 * failures put copyComment back into the edit box. Success toasts a reply or comment message and
 * resets the editor.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class ShareCommentPublishHandler extends Handler {
    private CircleDetailShareBlogActivity activity;

    ShareCommentPublishHandler(CircleDetailShareBlogActivity paramCircleDetailShareBlogActivity) {
        this.activity = paramCircleDetailShareBlogActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (this.activity.isDestroy) {
            if (1 == paramMessage.what) {
                // After destroy, a successful reply also shows the comment message, since
                // bReplyComment is not checked on this path.
                this.activity.toast(R.string.comment_success);
            }
        } else {
            this.activity.publishDialog.dismiss();
            switch (paramMessage.what) {
                default:
                    if (paramMessage.obj != null)
                        this.activity.toast(this.activity.getString(R.string.tab_text_comment) + paramMessage.obj.toString());
                    this.activity.edit.setText(this.activity.copyComment);
                    break;
                case -100:
                    this.activity.toast(this.activity.getString(R.string.tab_text_comment) + this.activity.getString(R.string.fail) + ":" + (String) paramMessage.obj);
                    this.activity.edit.setText(this.activity.copyComment);
                    break;
                case -101:
                    this.activity.toast(this.activity.getString(R.string.tab_text_comment) + this.activity.getString(R.string.timeout));
                    this.activity.edit.setText(this.activity.copyComment);
                    break;
                case 1:
                    // bReplyComment chooses the reply toast and is cleared here, so the next
                    // success counts as a plain comment unless the flag is set again.
                    if (this.activity.bReplyComment) {
                        this.activity.bReplyComment = false;
                        this.activity.toast("回复成功");
                    } else {
                        this.activity.toast(R.string.comment_success);
                    }
                    this.activity.resetEidtAndRefresh(true, false);
            }
        }
    }
}

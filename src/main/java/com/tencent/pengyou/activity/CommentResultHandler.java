/*
 * Handles the result of posting a comment. While the activity is alive, it dismisses publishDialog
 * and toasts the outcome. On success it resets the editor and refreshes; every failure case breaks
 * out to the line that restores copyComment. After the activity is destroyed, only a success shows
 * a toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class CommentResultHandler extends Handler {
    private CircleDetailShareVideoActivity activity;

    CommentResultHandler(final CircleDetailShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (!this.activity.isDestroy) {
            this.activity.publishDialog.dismiss();
            switch (message.what) {
                // Every failure toast starts with the tab_text_comment string. The default case
                // appends obj's text, or shows nothing when obj is null; -100 appends the fail
                // text and the message, and -101 appends the timeout text.
                default: {
                    if (message.obj != null) {
                        this.activity.toast(this.activity.getString(R.string.tab_text_comment) + message.obj.toString());
                        break;
                    }
                    break;
                }
                case -100: {
                    this.activity.toast(this.activity.getString(R.string.tab_text_comment) + this.activity.getString(R.string.fail) + ":" + (String) message.obj);
                    break;
                }
                case -101: {
                    this.activity.toast(this.activity.getString(R.string.tab_text_comment) + this.activity.getString(R.string.timeout));
                    break;
                }
                case 1: {
                    // bReplyComment selects a separate toast for a reply and is cleared here, so
                    // the next plain comment gets comment_success.
                    if (this.activity.bReplyComment) {
                        this.activity.bReplyComment = false;
                        this.activity.toast("\u56de\u590d\u6210\u529f");
                    }
                    else {
                        this.activity.toast(R.string.comment_success);
                    }
                    this.activity.resetEidtAndRefresh(true, false);
                    // This return skips the restore step below, so a successful post leaves the
                    // reset editor empty.
                    return;
                }
            }
            // on failure, put the unsent comment back into the editor
            this.activity.edit.setText((CharSequence) this.activity.copyComment);
        }
        else if (1 == message.what) {
            this.activity.toast(R.string.comment_success);
        }
    }
}

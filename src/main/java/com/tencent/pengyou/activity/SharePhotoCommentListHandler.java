/*
 * Processes the comment-list load result for a photo share detail screen. Once the destroy flag
 * has been checked, progress is hidden. The result code then chooses between passing a
 * ShareInfoComment to loadComment and showing a toast that starts with the getComment text. The
 * flow matches the link-detail comment handler, and each message that gets past the destroy check
 * ends with isRefresh reset.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;

final class SharePhotoCommentListHandler extends Handler {

    SharePhotoCommentListHandler(SharePhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // A destroyed activity skips everything, including the isRefresh reset, so the flag keeps
        // its value.
        if(!this.activity.isDestroy) {
            // Progress closes before the switch, so it is hidden whatever the code is.
            if(this.activity.isProgressShow()) {
                this.activity.hideProgress();
            }

            // On timeout, failure or an unknown code during load-more, setFooterBar(true) is
            // called. Success leaves the footer to loadComment.
            switch(message.what) {
            // The timeout toast never includes message.obj.
            case -101:
                this.activity.toast(this.activity.getString(R.string.getComment) +this.activity.getString(R.string.timeout));
                if(this.activity.isLoadingMore()) {
                    this.activity.setFooterBar(true);
                }
                break;
            case -100:
                // The cast needs message.obj to be a String or null; null is shown as the text
                // "null".
                this.activity.toast(this.activity.getString(R.string.getComment) +this.activity.getString(R.string.fail) + ":" + (String)message.obj);
                if(this.activity.isLoadingMore()) {
                    this.activity.setFooterBar(true);
                }
                break;
            case 1:
                // A success without a ShareInfoComment is ignored but still clears isRefresh.
                if(message.obj != null && message.obj instanceof ShareInfoComment) {
                    this.activity.loadComment((ShareInfoComment)message.obj);
                }
                break;
            // Codes other than 1, -100 and -101 show a toast only when they carry a payload, and
            // they still restore the footer during load-more.
            default:
                if(message.obj != null) {
                    this.activity.toast(this.activity.getString(R.string.getComment) + message.obj.toString());
                }

                if(this.activity.isLoadingMore()) {
                    this.activity.setFooterBar(true);
                }
            }

            // isRefresh is cleared after every result, success or not.
            this.activity.isRefresh = false;
        }
    }

    /**
     * Set by the constructor and read on every message, so the handler keeps a strong reference to
     * the activity.
     */
    private SharePhotoDetailActivity activity;
}

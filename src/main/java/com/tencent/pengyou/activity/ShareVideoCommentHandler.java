/*
 * Handles comment fetch replies for ShareVideoDetailActivity with the same rules as the blog
 * comment load handler. Progress is hidden and ShareInfoComment results are loaded. Failures are
 * toasted with the getComment label, and the footer bar is restored with setFooterBar(true) when a
 * load more was running.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;

final class ShareVideoCommentHandler extends Handler {
    private ShareVideoDetailActivity activity;

    ShareVideoCommentHandler(ShareVideoDetailActivity paramShareVideoDetailActivity) {
        this.activity = paramShareVideoDetailActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (!this.activity.isDestroy) {
            if (this.activity.isProgressShow())
                this.activity.hideProgress();
            switch (paramMessage.what) {
                // Timeout and failure each build their toast from two strings, e.g. the getComment
                // label followed by the timeout text.
                case -101:
                    this.activity.toast(this.activity.getString(R.string.getComment) + this.activity.getString(R.string.timeout));
                    if (this.activity.isLoadingMore())
                        this.activity.setFooterBar(true);
                    break;
                case -100:
                    this.activity.toast(this.activity.getString(R.string.getComment) + this.activity.getString(R.string.fail) + ":" + (String) paramMessage.obj);
                    if (this.activity.isLoadingMore())
                        this.activity.setFooterBar(true);
                    break;
                case 1:
                    // Only a ShareInfoComment object is loaded; a null object or another type
                    // gives no toast.
                    if ((paramMessage.obj != null) && ((paramMessage.obj instanceof ShareInfoComment)))
                        this.activity.loadComment((ShareInfoComment) paramMessage.obj);
                    break;
                default:
                    if (paramMessage.obj != null)
                        this.activity.toast(this.activity.getString(R.string.getComment) + paramMessage.obj.toString());
                    if (this.activity.isLoadingMore())
                        this.activity.setFooterBar(true);
                    break;
            }
            // isRefresh is reset after every handled code, success included, but not when the
            // activity is destroyed.
            this.activity.isRefresh = false;
        }
    }
}

/*
 * Handles a comment load result for ShareTwitterDetailActivity. It hides the progress indicator
 * and, on code 1, passes a ShareInfoComment payload to loadComment; other codes toast the error.
 * isRefresh is cleared on every message unless the activity is destroyed.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;

/**
 * 获取评论的Handler
 */
final class TwitterCommentLoadHandler extends Handler {

    private ShareTwitterDetailActivity activity;
    
    TwitterCommentLoadHandler(ShareTwitterDetailActivity activity) {
        this.activity = activity;
    }
    
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        // Progress is hidden before the code is inspected, so it closes on success and failure
        // alike.
        if (activity.isProgressShow()) {
            activity.hideProgress();
        }
        switch (msg.what) {
            case 1:
                // A code-1 message whose obj is null or of another type is dropped without a
                // toast.
                if (msg.obj != null && msg.obj instanceof ShareInfoComment) {
                    activity.loadComment((ShareInfoComment)msg.obj);
                }
                break;
            case -100:
                activity.toast(activity.getString(R.string.getComment)+activity.getString(R.string.fail) + ":" + (String) msg.obj);
                // During a load-more, setFooterBar(true) is called on each failure path.
                if (activity.isLoadingMore()) {
                    activity.setFooterBar(true);
                }
                break;
            case -101:
                activity.toast(activity.getString(R.string.getComment)+activity.getString(R.string.timeout));
                if (activity.isLoadingMore()) {
                    activity.setFooterBar(true);
                }
                break;

            default:
                if (msg.obj != null) {
                    activity.toast(activity.getString(R.string.getComment)+msg.obj.toString());
                }
                if (activity.isLoadingMore()) {
                    activity.setFooterBar(true);
                }
                break;
        }
        // Reset after every code, success included.
        activity.isRefresh = false;
    }
}

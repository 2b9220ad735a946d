/*
 * Handles comment-fetch results for the share-link detail page. It hides the progress indicator
 * and loads a FetchCommentResponse on success. On failure it shows a toast with the reason and
 * restores the footer bar when a load-more was running. Each handled message clears isRefresh;
 * messages arriving after the activity is destroyed are dropped.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import circle.FetchCommentResponse;

import com.tencent.pengyou.R;

/**
 * Handler
 */
final class ShareLinkCommentHandler extends Handler {

    /**
     * 响应的Activity
     */
    private CircleDetailShareLinkActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    ShareLinkCommentHandler(CircleDetailShareLinkActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        if (activity.isDestroy)
            return;

        if (activity.isProgressShow())
            activity.hideProgress();

        switch (msg.what) {
            case 1:
                // The instanceof test also rejects null, so a success message without a
                // FetchCommentResponse is skipped without any toast.
                if (msg.obj != null && msg.obj instanceof FetchCommentResponse)
                    activity.loadComment((FetchCommentResponse) msg.obj);
                break;
            case -100:
                activity.toast(activity.getString(R.string.getComment) + activity.getString(R.string.fail) + ":" + (String) msg.obj);
                // The footer bar is restored only when the failure came during a load-more.
                if (activity.isLoadingMore())
                    activity.setFooterBar(true);
                break;
            case -101:
                activity.toast(activity.getString(R.string.getComment) + activity.getString(R.string.timeout));
                if (activity.isLoadingMore())
                    activity.setFooterBar(true);
                break;
            default:
                if (msg.obj != null)
                    activity.toast(activity.getString(R.string.getComment) + msg.obj.toString());
                if (activity.isLoadingMore())
                    activity.setFooterBar(true);
                break;
        }
        // The flag is cleared whatever the result code, but not when the activity was destroyed.
        activity.isRefresh = false;
    }

};

/*
 * Handles the single-share detail load. It hides the progress indicator and loads a ShareInfo on
 * success. Otherwise it shows a toast prefixed with the detail label: failure (-100, with a reason
 * string), timeout (-101), or any other code. Messages arriving after the activity is destroyed
 * are dropped before progress is touched.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

/**
 * 单条分享信息的Handler
 */
final class ShareLinkDetailHandler extends Handler {

    /**
     * 响应的Activity
     */
    private CircleDetailShareLinkActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    ShareLinkDetailHandler(CircleDetailShareLinkActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        if (activity.isDestroy)
            return;
        if (activity.isProgressShow())
            activity.hideProgress();

        switch (msg.what) {
            case 1:
                // A success message whose obj is null or not a ShareInfo is ignored, with no
                // toast.
                if (msg.obj != null && msg.obj instanceof ShareInfo)
                    activity.loadData((ShareInfo) msg.obj);
                break;
            case -100:
                activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.fail) + ":" + (String) msg.obj);
                break;
            case -101:
                activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.timeout));
                break;
            default:
                // Other codes show a toast only when obj carries something to show.
                if (msg.obj != null)
                    activity.toast(activity.getString(R.string.getDetail) + msg.obj.toString());
                break;
        }
    }

};

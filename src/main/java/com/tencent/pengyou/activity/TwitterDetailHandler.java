/*
 * Handles the result of fetching one item for ShareTwitterDetailActivity. It hides the progress
 * indicator and, on code 1, hands a ShareInfo payload to loadData. Otherwise it toasts the
 * failure, the timeout or the other message.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

/**
 * 获取单条信息的Handler
 */
final class TwitterDetailHandler extends Handler {

    private ShareTwitterDetailActivity activity;
    
    TwitterDetailHandler(ShareTwitterDetailActivity activity) {
        this.activity = activity;
    }
    
    public final void handleMessage(Message msg) {
        // Nothing runs once the activity is destroyed, not even hiding the progress indicator.
        if (activity.isDestroy) {
            return;
        }
        if (activity.isProgressShow()) {
            activity.hideProgress();
        }
        switch (msg.what) {
            case 1:
                // A code-1 message without a ShareInfo payload is dropped with no toast.
                if(msg.obj != null && msg.obj instanceof ShareInfo) {
                    activity.loadData((ShareInfo)msg.obj);
                }
                break;
            case -100:
                activity.toast(activity.getString(R.string.getDetail)+activity.getString(R.string.fail) + ":"
                        + (String) msg.obj);
                break;
            case -101:
                activity.toast(activity.getString(R.string.getDetail)+activity.getString(R.string.timeout));
                break;

            default:
                if (msg.obj != null) {
                    activity.toast(activity.getString(R.string.getDetail)+msg.obj.toString());
                }
                break;
        }
    }
}

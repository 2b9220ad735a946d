/*
 * Handles share request replies for ShareActivity. It hides any visible progress first for every
 * code. Code 1 passes obj to forwardActivity, and obj must then be a ShareInfo. Codes -100 and
 * -101 show failure and timeout toasts. Other codes show obj's text when obj is present.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

final class ShareHandler extends Handler {
    ShareHandler(ShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isProgressShow()) {
            activity.hideProgress();
        }

        switch (msg.what) {
            case 1:
                activity.forwardActivity((ShareInfo)msg.obj);
                break;
            case -100:
                // obj is cast to String and added after a colon, so a null obj shows as null.
                activity.appEntity.showToast(activity.getString(R.string.toast_refresh_fail) + ":" + (String)msg.obj);
                break;
            case -101:
                activity.appEntity.showToast(activity.getString(R.string.toast_refresh_timeout));
                break;
            default:
                if (msg.obj != null) {
                    activity.appEntity.showToast(msg.obj.toString());
                }
                break;
        }
    }

    private ShareActivity activity;
}

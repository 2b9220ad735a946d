/*
 * Handles the reply to a video detail request on CircleDetailShareVideoActivity. Once isDestroy is
 * set, every message is dropped. Otherwise it hides any progress that is showing, loads a
 * ShareInfo on what 1, and toasts an error that starts with the getDetail string for the other
 * codes.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

final class CircleShareVideoDetailHandler extends Handler {
    private CircleDetailShareVideoActivity activity;

    CircleShareVideoDetailHandler(final CircleDetailShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (!this.activity.isDestroy) {
            if (this.activity.isProgressShow()) {
                this.activity.hideProgress();
            }
            // -101 appends the timeout text and -100 appends the fail text plus obj as a string.
            // Any other code appends obj's text, or shows nothing when obj is null.
            switch (message.what) {
                default: {
                    if (message.obj != null) {
                        this.activity.toast(this.activity.getString(R.string.getDetail) + message.obj.toString());
                        break;
                    }
                    break;
                }
                case -101: {
                    this.activity.toast(this.activity.getString(R.string.getDetail) + this.activity.getString(R.string.timeout));
                    break;
                }
                case -100: {
                    this.activity.toast(this.activity.getString(R.string.getDetail) + this.activity.getString(R.string.fail) + ":" + (String) message.obj);
                    break;
                }
                case 1: {
                    // A what of 1 whose obj is null or not a ShareInfo is ignored, with no toast.
                    if (message.obj != null && message.obj instanceof ShareInfo) {
                        this.activity.loadData((ShareInfo) message.obj);
                        break;
                    }
                    break;
                }
            }
        }
    }
}

/*
 * Handles the reply to a share detail request for CircleDetailShareBlogActivity. Any visible
 * progress is hidden, and a ShareInfo result goes to loadShareBlogInfo. Timeouts (-101), failures
 * (-100) and other codes are toasted with the getDetail label.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

final class ShareDetailHandler extends Handler {
    private CircleDetailShareBlogActivity activity;

    ShareDetailHandler(CircleDetailShareBlogActivity paramCircleDetailShareBlogActivity) {
        this.activity = paramCircleDetailShareBlogActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        // Replies after destroy are dropped whole, with no toast, unlike the publish handlers.
        if (!this.activity.isDestroy) {
            if (this.activity.isProgressShow())
                this.activity.hideProgress();
            switch (paramMessage.what) {
                case -101:
                    this.activity.toast(this.activity.getString(R.string.getDetail) + this.activity.getString(R.string.timeout));
                    break;
                case -100:
                    this.activity.toast(this.activity.getString(R.string.getDetail) + this.activity.getString(R.string.fail) + ":" + (String) paramMessage.obj);
                    break;
                case 1:
                    // Success without a ShareInfo object loads nothing and shows no message, so
                    // nothing on screen changes apart from the hidden progress.
                    if ((paramMessage.obj != null) && ((paramMessage.obj instanceof ShareInfo)))
                        this.activity.loadShareBlogInfo((ShareInfo) paramMessage.obj);
                    break;
                default:
                    if (paramMessage.obj != null)
                        this.activity.toast(this.activity.getString(R.string.getDetail) + paramMessage.obj.toString());
                    break;
            }
        }
    }
}

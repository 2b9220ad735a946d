/*
 * Reports the outcome of a photo preview refresh. Every message clears the refreshing flag, and
 * code 1 does nothing more.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;

final class PhotoPreviewRefreshHandler extends Handler {

    PhotoPreviewRefreshHandler(FeedPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        this.activity.refreshing = false;
        switch(message.what) {
        default:
            // A non-empty payload is shown as the toast. Otherwise code -101 shows the refresh
            // timeout text, and any other code shows the refresh failure text.
            if(message.obj == null || TextUtils.isEmpty(message.obj.toString())) {
                short timeout = 0;
                if(message.what == -101) {
                    timeout = 1;
                }

                if(timeout != 0) {
                    this.activity.toast(R.string.toast_refresh_timeout);
                    return;
                }

                this.activity.toast(R.string.toast_refresh_fail);
                return;
            }

            this.activity.toast(message.obj.toString());
        case 1:

        }
    }

    private FeedPhotoPreviewActivity activity;
}

/*
 * Loads the photo share detail into the detail screen when the fetch succeeds. Otherwise it shows
 * an error toast prefixed with the detail label.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

final class SharePhotoDetailHandler extends Handler {

    SharePhotoDetailHandler(SharePhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if(!this.activity.isDestroy) {
            // While the screen is alive, the progress indicator is hidden for every reply before
            // the code is checked.
            if(this.activity.isProgressShow()) {
                this.activity.hideProgress();
            }

            switch(message.what) {
            case 1:
                // For code 1, a payload that is not a ShareInfo, including null, is ignored and
                // the screen stays as it was.
                if(message.obj != null && message.obj instanceof ShareInfo) {
                    this.activity.loadPhotoShare((ShareInfo)message.obj);
                }
                break;
            case -100:
                // The -100 payload is cast to String, so a null payload shows as "null" in the
                // toast.
                this.activity.toast(this.activity.getString(R.string.getDetail) + this.activity.getString(R.string.fail) + ":" + (String)message.obj);
                break;
            case -101:
                this.activity.toast(this.activity.getString(R.string.getDetail) + this.activity.getString(R.string.timeout));
                break;
            default:
                if(message.obj != null) {
                    this.activity.toast(this.activity.getString(R.string.getDetail) + message.obj.toString());
                }
                break;
            }
        }

    }

    private SharePhotoDetailActivity activity;
}

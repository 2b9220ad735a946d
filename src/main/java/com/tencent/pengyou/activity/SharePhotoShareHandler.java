/*
 * Handles the result of sharing the photo. On success it resets the input and adds a local share
 * feed entry; on error it shows a toast prefixed with the share label.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class SharePhotoShareHandler extends Handler {

    SharePhotoShareHandler(SharePhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if(!this.activity.isDestroy) {
            // While the screen is alive, the publish dialog closes for every reply, whatever the
            // code.
            this.activity.publishDialog.dismiss();
            switch(message.what) {
            case 1:
                // Both flags of resetEidtAndRefresh are passed as false here.
                this.activity.resetEidtAndRefresh(false, false);
                ArrayList urls = new ArrayList();
                // Without a photo the URL list stays empty, and makeShareFakeFeed still runs with
                // the sent text and caption.
                if(this.activity.uiShowInfo.photo != null) {
                    urls.add(this.activity.uiShowInfo.photo.surl);
                }

                this.activity.makeShareFakeFeed(3, "", "", this.activity.mSendContent, urls, this.activity.uiShowInfo.caption);
                break;
            case -100:
                this.activity.toast(this.activity.getString(R.string.tab_text_share) + this.activity.getString(R.string.fail) + ":" + (String)message.obj);
                break;
            case -101:
                this.activity.toast(this.activity.getString(R.string.tab_text_share) + this.activity.getString(R.string.timeout));
                break;
            default:
                // Unknown codes with a null payload show nothing.
                if(message.obj != null) {
                    this.activity.toast(this.activity.getString(R.string.tab_text_share) + message.obj.toString());
                }
                break;
            }
        }

    }

    private SharePhotoDetailActivity activity;
}

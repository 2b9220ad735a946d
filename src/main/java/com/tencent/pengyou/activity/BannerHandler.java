/*
 * Receives the push banner fetch result on the feed activity's handler. For code 1 it installs the
 * new banner or falls back to the cached one, then adds the banner view to the list header if the
 * banner should show.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.BannerInfo;

import com.tencent.pengyou.R;

final class BannerHandler extends Handler {

    BannerHandler(FriendFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        String text = this.activity.getString(R.string.get_push_banner);
        boolean failed;
        switch(message.what) {
        case -100:
            text = text + this.activity.getString(R.string.fail) + ":" + (String)message.obj;
            break;
        case -101:
            text = text + this.activity.getString(R.string.timeout);
            break;
        case 1:
            // A false return from loadPushBannerData marks the load as failed. Any other payload,
            // including null, removes the banner data and counts as success, so the cache is not
            // restored.
            if(message.obj instanceof BannerInfo) {
                failed = !this.activity.loadPushBannerData((BannerInfo)message.obj);
            } else {
                this.activity.removePushBannerData();
                failed = false;
            }

            // fall back to the cached banner when the new one could not be loaded
            if(failed) {
                this.activity.bannerInfo = this.activity.bannerInfoCache;
            }

            if(this.activity.isShowPushBanner()) {
                // Only an empty header receives the banner, so repeated results do not stack
                // duplicate banner views.
                if(this.activity.listHeaderPushBanner.getChildCount() == 0) {
                    this.activity.addPushBanner(this.activity.listHeaderPushBanner);
                    return;
                }
            }

            return;
        default:
            text = text + message.obj.toString();
            break;
        }
    }

    private FriendFeedActivity activity;
}

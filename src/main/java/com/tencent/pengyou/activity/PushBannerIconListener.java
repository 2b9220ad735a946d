/*
 * Makes the push banner's container visible once its icon reports it has loaded; the two int
 * arguments are not used.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.view.IconLoadListener;

final class PushBannerIconListener implements IconLoadListener {

    PushBannerIconListener(FriendFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void iconDidLoad(int i, int j) {
        this.activity.pushBanner.container.setVisibility(View.VISIBLE);
    }

    private FriendFeedActivity activity;
}

package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.manager.ConfigPrefs;

/**
 * Dismiss action for the push banner. It removes the banner views first, then turns the banner
 * off in saved preferences.
 */
final class BannerIgnoreListener implements View.OnClickListener {

    BannerIgnoreListener(FriendFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.removePushBannerData();

        // A failure to save the preference is only logged and does not undo the first step.
        try {
            ConfigPrefs.getInstance().setPushBannerEnabled(false);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private FriendFeedActivity activity;
}

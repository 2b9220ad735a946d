/*
 * Starts a share through the activity reached via the host TwitterForwardClickListener, passing
 * the sharing string as the progress text. The clicked view is not used.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class TwitterShareSendClickListener implements View.OnClickListener {
    TwitterShareSendClickListener(TwitterForwardClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.onClickShareButton(host.activity.getString(R.string.sharing));
    }

    private TwitterForwardClickListener host;
}

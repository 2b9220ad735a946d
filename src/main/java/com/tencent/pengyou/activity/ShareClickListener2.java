package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class ShareClickListener2 implements View.OnClickListener {
    ShareClickListener2(TwitterForwardClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Any click starts sharing, with the localised sharing text passed in.
        host.activity.onClickShareButton(host.activity.getString(R.string.sharing));
    }

    private TwitterForwardClickListener host;
}

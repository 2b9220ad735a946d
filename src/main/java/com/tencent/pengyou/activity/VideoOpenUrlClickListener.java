/*
 * Opens the url in uiShowInfo with an ACTION_VIEW intent, so whatever app handles that url takes
 * it. An empty or null url makes the click do nothing; otherwise the url is passed to Uri.parse as
 * is.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

final class VideoOpenUrlClickListener implements View.OnClickListener {
    private CircleDetailShareVideoActivity activity;

    VideoOpenUrlClickListener(final CircleDetailShareVideoActivity circleDetailShareVideoActivity) {
        this.activity = circleDetailShareVideoActivity;
    }

    @Override
    public final void onClick(final View view) {
        if (!TextUtils.isEmpty((CharSequence) this.activity.uiShowInfo.url)) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.activity.uiShowInfo.url)));
        }
    }
}

/*
 * Opens the shared item's url in a viewer chosen by the system through an ACTION_VIEW intent;
 * clicks do nothing when the url is null or empty.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * 打开原始网页监听器
 */
final class ShareLinkOpenUrlListener implements View.OnClickListener {

    /**
     * 分享链接详情页
     */
    private CircleDetailShareLinkActivity activity;

    /**
     * Create
     *
     * @param activity The activity belongs to
     */
    ShareLinkOpenUrlListener(CircleDetailShareLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.uiShowInfo.url)) {
            // Uri.parse does not validate its input, so any non-empty text is passed on as given.
            Uri uri = Uri.parse(activity.uiShowInfo.url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(i);
        }
    }
}

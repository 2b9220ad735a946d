/*
 * Opens the feed's current banner link in whatever app handles a view intent, then records a usage
 * report. The link comes from the activity's bannerInfo and is optionally rewritten by
 * getUrlHasSid.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.manager.ReportManager;

final class BannerClickListener implements View.OnClickListener {

    BannerClickListener(FriendFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String url;
        if(this.activity.bannerInfo != null) {
            url = this.activity.bannerInfo.img_href;
            // A nonzero need_sid sends the link through the activity's getUrlHasSid before it is
            // used.
            if(this.activity.bannerInfo.need_sid != 0) {
                url = this.activity.getUrlHasSid(url);
            }

            Context context = this.activity;
            // A null or empty link starts nothing, so no intent with empty data is sent.
            if(!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        }

        // Runs on every click, even when bannerInfo is null and nothing was opened.
        ReportManager.getInstance().addReport(10020L);
    }

    private FriendFeedActivity activity;
}

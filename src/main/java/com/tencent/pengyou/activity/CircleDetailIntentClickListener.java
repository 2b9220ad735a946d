/*
 * Opens a person's page on click, building the intent from the nickname and picture URL held in
 * the activity's uiShowInfo and starting it from that activity.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.logic.IntentHelper;

final class CircleDetailIntentClickListener implements View.OnClickListener {
    private CircleDetailShareBlogActivity activity;

    CircleDetailIntentClickListener(CircleDetailShareBlogActivity paramCircleDetailShareBlogActivity) {
        this.activity = paramCircleDetailShareBlogActivity;
    }

    @Override
    public final void onClick(View paramView) {
        Intent localIntent = IntentHelper.buildPersonPageIntent(this.activity, this.activity.uiShowInfo.nickname, this.activity.uiShowInfo.picUrl, null, 1);
        this.activity.startActivity(localIntent);
    }
}

/*
 * Updates the circle feed's current item when a detail screen reports a praise change by
 * broadcast, then redraws the list.
 */
package com.tencent.pengyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PraiseBroadcastReceiver extends BroadcastReceiver {

    PraiseBroadcastReceiver(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only this one action string is handled. A missing praise extra reads as false and is
        // treated as an unpraise.
        if(intent != null && intent.getAction() != null && "circle_action_detail_modify_priase".equals(intent.getAction())) {
            boolean praised = intent.getBooleanExtra("cirlce_action_data_praise_type", false);

            if(this.activity.mFeedItem != null && this.activity.mAdapter != null) {
                // Each broadcast moves loveCount by exactly one. Praised sets likeType 2 and adds
                // one; otherwise likeType becomes 1 and one is subtracted.
                if(praised) {
                    this.activity.mFeedItem.likeType = 2;
                    this.activity.mFeedItem.loveCount = this.activity.mFeedItem.loveCount + 1;
                } else {
                    this.activity.mFeedItem.likeType = 1;
                    this.activity.mFeedItem.loveCount = this.activity.mFeedItem.loveCount - 1;
                }

                this.activity.addFadePriaseDate(this.activity.mFeedItem);
                this.activity.mAdapter.notifyDataSetChanged();
            }
        }

    }

    private CircleFeedActivity activity;
}

/*
 * Resends the feed item stored as the clicked view's tag. It sets the item's status to 11, passes
 * the item to sendContent, and redraws the list so the new status shows.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.CircleFeedItem;

final class CircleFeedResendClickListener implements View.OnClickListener {
    private CircleFeedActivity activity;

    CircleFeedResendClickListener(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getTag() != null) {
            CircleFeedItem item = (CircleFeedItem) v.getTag();
            item.status = 11;
            activity.sendContent(item);
            activity.mAdapter.notifyDataSetChanged();
        }
    }
}

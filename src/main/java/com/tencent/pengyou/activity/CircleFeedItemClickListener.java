/*
 * Opens the detail view for a tapped feed item, taken from the view's tag, and stores that item as
 * activity.mFeedItem.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.CircleFeedItem;

final class CircleFeedItemClickListener implements View.OnClickListener {

    private CircleFeedActivity activity;

    CircleFeedItemClickListener(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An open comment bar is closed first, even when the tag is missing and nothing else
        // happens.
        if (activity.layoutComment.getVisibility() == View.VISIBLE) {
            activity.hideLayoutComment();
        }
        if (v.getTag() != null) {
            CircleFeedItem item = (CircleFeedItem) v.getTag();

            activity.toDetail(item);
            // toDetail runs before this assignment, so it cannot read the new item from mFeedItem.
            activity.mFeedItem = item;
        }
    }
}

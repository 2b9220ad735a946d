/*
 * Resends the feed item stored as the clicked view's tag; views with no tag are ignored.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.FeedItem;

final class FeedItemClickListener implements View.OnClickListener {

    FeedItemClickListener(FriendFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(view.getTag() != null) {
            FeedItem item = (FeedItem)view.getTag();
            // sendStatus is set to 1 before sendContent, and the adapter is refreshed afterwards
            // so the row redraws with the new status.
            item.sendStatus = 1;
            this.activity.sendContent(item);
            this.activity.mAdapter.notifyDataSetChanged();
        }
    }

    private FriendFeedActivity activity;
}

/*
 * Opens the detail screen for the feed item tagged on the clicked view. If a comment box is open,
 * it is hidden first.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.model.FeedItem;
import com.tencent.pengyou.logic.IntentHelper;

final class PersonPageFeedClickListener implements View.OnClickListener {
    private PersonPageNewActivity activity;

    PersonPageFeedClickListener(PersonPageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.layoutComment.getVisibility() == View.VISIBLE) {
            activity.hideLayoutComment();
        }
        // Views without a tag only close the comment box.
        if (v.getTag() != null) {
            FeedItem feedItem = (FeedItem) v.getTag();
            Intent intent = IntentHelper.buildFeedDetailIntent(activity, feedItem);
            if (intent != null) {
                // Request code 599 marks this result. mFeedItem is set only when the detail screen
                // was actually started.
                activity.startActivityForResult(intent, 599);
                activity.mFeedItem = feedItem;
            }
        }
    }

}

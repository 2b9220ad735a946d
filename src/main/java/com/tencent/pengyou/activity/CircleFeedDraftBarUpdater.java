/*
 * Updates the outbox bar of CircleFeedActivity from a list. An empty list hides the bar (GONE) and
 * any other list shows it (VISIBLE) with the list's size in its label. Afterwards, the runnable
 * can ask the activity to refresh its fake feeds.
 */
package com.tencent.pengyou.activity;

import java.util.List;

final class CircleFeedDraftBarUpdater implements Runnable {
    private CircleFeedActivity feedActivity;
    private List feedList;
    private boolean refreshFeeds;

    CircleFeedDraftBarUpdater(CircleFeedActivity activity, List list, boolean refreshFeeds) {
        this.feedActivity = activity;
        this.feedList = list;
        this.refreshFeeds = refreshFeeds;
    }

    @Override
    public final void run() {
        // A null list changes nothing, leaving both the bar and the fake feeds as they were.
        if (this.feedList != null) {
            if (this.feedList.size() == 0) {
                this.feedActivity.publishBoxYellowBar.setVisibility(8);
            } else {
                this.feedActivity.publishBoxYellowBar.setVisibility(0);
            }
            int size = this.feedList.size();
            // The count is capped in the label: 150 items read "99+", 7 read "7".
            String str = size > 99 ? "99+" : size + "";
            this.feedActivity.publishBoxYellowBarContent.setText("发件箱(" + str + ")");
            if (this.refreshFeeds) {
                this.feedActivity.refreshFakeFeeds(false);
            }
        }
    }
}

/*
 * Toggles a like on a feed item. likeType 1 sends a like and 2 cancels one. Each call returns a
 * key that is stored in two maps shared with CircleFeedPraiseHandler, which removes the entries
 * when the reply arrives. While the item is in mSeqPraiseMap, further taps on it are ignored.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.CircleFeedItem;

final class CircleFeedPraiseClickListener implements View.OnClickListener {

    private CircleFeedActivity activity;

    CircleFeedPraiseClickListener(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ((activity.mDialog == null || !activity.mDialog.isShowing()) && v.getTag() != null) {
            CircleFeedItem item = (CircleFeedItem) v.getTag();
            if (!activity.mSeqPraiseMap.values().contains(item)) {
                // For any other likeType, no request is sent and the item is stored under key 0.
                int type = 0;
                switch (item.likeType) {
                    case 1:
                        type = activity.doPraise(item);
                        break;
                    case 2:
                        type = activity.doCanclePraise(item);
                        break;
                }
                // The fade and the redraw happen before the reply arrives, so the screen changes
                // at once.
                activity.addFadePriaseDate(item);
                activity.mAdapter.notifyDataSetChanged();
                activity.mSeqPraiseMap.put(type, item);
                activity.mItem2SeqPraiseMap.put(item, type);
            }
        }
    }
}

/*
 * Like toggle for feed items on the person page. likeType 1 likes and 2 cancels. The returned key
 * maps to the item in mSeqPraiseMap, so repeat taps on the same item are ignored until that entry
 * is removed.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.FeedItem;

final class PersonPagePraiseClickListener implements View.OnClickListener {

    private PersonPageNewActivity activity;

    PersonPagePraiseClickListener(PersonPageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getTag() != null) {
            FeedItem item = (FeedItem) v.getTag();
            if (!activity.mSeqPraiseMap.values().contains(item)) {
                // Any other likeType sends nothing and stores the item under key 0.
                int type = 0;
                switch (item.likeType) {
                    case 1:
                        type = activity.doPraise(item);
                        break;
                    case 2:
                        type = activity.doCanclePraise(item);
                        break;
                }
                activity.addFadePriaseDate(item);
                activity.mAdapter.notifyDataSetChanged();
                activity.mSeqPraiseMap.put(type, item);
            }
        }
    }
}

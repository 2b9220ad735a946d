/*
 * Click handler for a feed item's comment button. The view's tag holds the CircleFeedItem, which
 * becomes the target of the shared comment bar. The handler opens the bar if it is hidden.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.util.CommonUtils;

final class CircleFeedCommentClickListener implements View.OnClickListener {

    private CircleFeedActivity activity;

    CircleFeedCommentClickListener(CircleFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getTag() != null) {
            CircleFeedItem item = (CircleFeedItem) v.getTag();

            final boolean hide = activity.layoutComment.getVisibility() != View.VISIBLE;
            if (hide) {
                activity.showLayoutComment();
            }
            // The draft text is cleared only when the target item changes, so reopening the bar on
            // the same item keeps what was typed.
            if (!item.equals(activity.mCommentItem)) {
                activity.edit.setText("");
            }
            activity.mCommentItem = item;

            // only bring up the keyboard when the smiley panel is not shown
            if (activity.editTextControl.isEmotionPanelHidden()) {
                CommonUtils.showKeyboardDelayed(activity, activity.edit);
            }
        }
    }
}

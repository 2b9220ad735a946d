/*
 * Opens the comment editor for the feed item stored in the clicked view's tag, then shows the
 * keyboard for the edit box.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.FeedItem;
import com.tencent.util.CommonUtils;

final class PersonPageFeedCommentClickListener implements View.OnClickListener
{
    private PersonPageNewActivity activity;

    PersonPageFeedCommentClickListener(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void onClick(View view) {
		// 获取tag中的FeedItem
		if (view.getTag() == null)
			return;

		FeedItem item = (FeedItem) view.getTag();

		if (activity.layoutComment.getVisibility() != View.VISIBLE) {
			activity.showLayoutEditComment();
		}
		// Switching to a different item clears the draft, so text typed for one feed is not kept
		// for another; clicking the same item again keeps the draft.
		if (!item.equals(activity.mCommentItem)) {
			activity.edit.setText("");
			activity.mCommentItem = item;
		}

		CommonUtils.showKeyboardDelayed(activity, activity.edit);
	}
}

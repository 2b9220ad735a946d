/*
 * Opens the reply screen for a tapped comment row, taking the comment item from the row view's
 * tag.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.model.CircleDetailCommentItem;

final class CircleDetailCommentItemClickListener implements AdapterView.OnItemClickListener {
  private CircleDetailFeedActivity activity;

  CircleDetailCommentItemClickListener(CircleDetailFeedActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    CircleDetailCommentItem item = (CircleDetailCommentItem) view.getTag();
    // List positions include header views, so those are subtracted; with one header, a tap at
    // position 3 stores index 2.
    activity.mPosition = position - activity.commentsListView.getHeaderViewsCount();
    activity.toCommentReplyActivity(item);
  }
}

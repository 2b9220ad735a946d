/*
 * Opens the person page of the current comment's author when the name is clicked.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.logic.IntentHelper;

final class CommentReplyNameClickListener implements View.OnClickListener {
  
  private CommentReplyActivity activity;
  
  CommentReplyNameClickListener(final CommentReplyActivity activity) {
    this.activity = activity;
  }

@Override
public final void onClick(View arg0) {
  // Needs both a loaded comment item and a non-empty hash; if either is missing, the click does
  // nothing.
  if (activity.mCommentItem != null
      && !TextUtils.isEmpty(activity.mCommentItem.hash)) {
    // Unlike the avatar listener, this passes the activity itself as the context.
    Intent intent = IntentHelper.buildPersonPageIntent(activity,
        activity.mCommentItem.name, activity.mCommentItem.hash,
        activity.mCommentItem.pic, 1);
    // A null intent starts nothing.
    if (intent != null) {
      activity.startActivity(intent);
    }
  }
}

}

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
  // Opens the page only when the item exists and its j is non-empty.
  if (activity.mCommentItem != null
      && !TextUtils.isEmpty(activity.mCommentItem.j)) {
    Intent intent = IntentHelper.buildPersonPageIntent(activity,
        activity.mCommentItem.c, activity.mCommentItem.j,
        activity.mCommentItem.g, 1);
    // A null intent opens nothing.
    if (intent != null) {
      activity.startActivity(intent);
    }
  }
}

}

/*
 * Opens the person page for the author of the activity's current comment when the avatar is
 * clicked.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.logic.IntentHelper;

final class CommentReplyAvatarClickListener implements View.OnClickListener {
  
  private CommentReplyActivity activity;
  
  CommentReplyAvatarClickListener(final CommentReplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    // If no comment item is loaded there is nothing to open, so the click is ignored.
    if (activity.mCommentItem != null) {
      // The comment's name, hash and pic fill the intent in that order, with the activity's ctx as
      // the context.
      Intent intent = IntentHelper.buildPersonPageIntent(
          activity.ctx, activity.mCommentItem.name,
          activity.mCommentItem.hash, activity.mCommentItem.pic,
          1);
      // A null intent starts nothing.
      if (intent != null) {
        activity.startActivity(intent);
      }
    }
  }

}

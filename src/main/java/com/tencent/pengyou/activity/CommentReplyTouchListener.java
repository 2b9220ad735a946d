/*
 * On a touch-down, moves focus to the comment list. Returning false lets the touch carry on to the
 * view's normal handling.
 */
package com.tencent.pengyou.activity;

import android.view.MotionEvent;
import android.view.View;

final class CommentReplyTouchListener implements View.OnTouchListener {
  
  private CommentReplyActivity activity;
  
  CommentReplyTouchListener(final CommentReplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      activity.mCommentListView.requestFocus();
    }
    return false;
  }

}

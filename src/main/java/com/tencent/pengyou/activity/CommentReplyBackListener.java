/*
 * Closes the comment reply screen on any click by finishing its activity, whatever view was
 * clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class CommentReplyBackListener implements View.OnClickListener {
  
  private CommentReplyActivity activity;
  
  CommentReplyBackListener(final CommentReplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View arg0) {
    activity.finish();
  }

}

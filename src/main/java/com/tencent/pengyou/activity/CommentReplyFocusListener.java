package com.tencent.pengyou.activity;

import android.view.View;

final class CommentReplyFocusListener implements View.OnFocusChangeListener {
  
  private CommentReplyActivity activity;
  
  CommentReplyFocusListener(final CommentReplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    // Runs on both gaining and losing focus: hides the keyboard, then the emotion panel.
    activity.dismissInputMothed(activity.replyEdit);
    activity.editTextControl.hideEmotionPanel();
  }

}

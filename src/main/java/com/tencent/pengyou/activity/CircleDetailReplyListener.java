/*
 * Starts a reply to one comment. It records the comment author's name, prefills the input with an
 * @-mention and a trailing space, and sets the reply flag. It then sends a synthetic tap to
 * frmComment.
 */
package com.tencent.pengyou.activity;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.pengyou.adapter.ItemActionListener;
import com.tencent.pengyou.model.CircleDetailCommentItem;

final class CircleDetailReplyListener implements ItemActionListener {
  private CircleDetailFeedActivity activity;

  CircleDetailReplyListener(CircleDetailFeedActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onAction(int position) {
    activity.replyUserName = ((CircleDetailCommentItem) activity.commentList.get(position)).name;
    activity.edit.setText("@"
        + ((CircleDetailCommentItem) activity.commentList.get(position)).name
        + " ");
    activity.bReplyComment = true;
    float width = activity.frmComment.getWidth();
    // A down event followed by an up event, at the frame's right edge and y 0 with meta state 0,
    // runs frmComment's own touch handling as if it had been tapped.
    activity.frmComment.dispatchTouchEvent(MotionEvent.obtain(
        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
        MotionEvent.ACTION_DOWN, width, 0, 0));
    // 参数4 是点击的坐标，相对于parent
    activity.frmComment.dispatchTouchEvent(MotionEvent.obtain(
        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
        MotionEvent.ACTION_UP, width, 0, 0));
  }
}

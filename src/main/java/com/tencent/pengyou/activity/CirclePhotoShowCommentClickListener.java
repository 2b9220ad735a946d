/*
 * Switches CirclePhotoPreviewActivity's input bar into comment mode and brings up the keyboard on
 * the edit field.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class CirclePhotoShowCommentClickListener
  implements View.OnClickListener
{
  final CirclePhotoPreviewActivity activity;

  CirclePhotoShowCommentClickListener(CirclePhotoPreviewActivity paramCirclePhotoPreviewActivity)
  {
    this.activity = paramCirclePhotoPreviewActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.showLayoutEditComment();
    this.activity.sendButton.setText(R.string.btn_comment);
    // With empty comments disallowed, PhotoCommentTextWatcher takes over the button state. The
    // button starts disabled and turns on once text is typed.
    this.activity.canSendEmptyComment = false;
    this.activity.edit.setHint(R.string.publishcommenthint);
    this.activity.sendButton.setEnabled(false);
    this.activity.sendButton.setOnClickListener(new CommentPublishClickListener(this));
    this.activity.btnSmiley.setVisibility(0);
    this.activity.edit.requestFocus();
    // EditTouchRunnable is posted on the main looper to run one second after the click.
    new Handler(Looper.getMainLooper()).postDelayed(new EditTouchRunnable(this), 1000L);
    CommonUtils.showKeyboardDelayed(this.activity, this.activity.edit);
  }
}

package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Switches the comment send button on or off from the input length, but only while empty comments
 * are disallowed.
 */
final class PhotoCommentTextWatcher
  implements TextWatcher
{
  private CirclePhotoPreviewActivity activity;

  PhotoCommentTextWatcher(CirclePhotoPreviewActivity paramCirclePhotoPreviewActivity)
  {
    this.activity = paramCirclePhotoPreviewActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // When canSendEmptyComment is true, the button state is left exactly as it is.
    if (!this.activity.canSendEmptyComment)
    {
      if (paramEditable.length() == 0)
      {
        this.activity.sendButton.setEnabled(false);
        return;
      }
      this.activity.sendButton.setEnabled(true);
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}

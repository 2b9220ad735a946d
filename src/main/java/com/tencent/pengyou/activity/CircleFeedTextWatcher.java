/*
 * Keeps the send button of CircleFeedActivity enabled only while the input has text. The two other
 * callbacks are empty.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CircleFeedTextWatcher
  implements TextWatcher
{
  private CircleFeedActivity activity;

  CircleFeedTextWatcher(CircleFeedActivity paramCircleFeedActivity)
  {
    this.activity = paramCircleFeedActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // Any character, including a space, counts as text. Deleting the last character disables the
    // button again.
    if (paramEditable.length() == 0)
    {
      this.activity.sendButton.setEnabled(false);
      return;
    }
    this.activity.sendButton.setEnabled(true);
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

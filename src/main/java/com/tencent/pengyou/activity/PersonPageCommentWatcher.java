/*
 * Keeps the person page send button enabled only while the comment text is non-empty. Of the three
 * callbacks, only afterTextChanged acts.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PersonPageCommentWatcher implements TextWatcher {

  private PersonPageNewActivity activity;

  PersonPageCommentWatcher(PersonPageNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // This runs after every edit, so deleting the last character disables sending at once.
    if (s.length() == 0) {
      activity.sendButton.setEnabled(false);
    } else {
      activity.sendButton.setEnabled(true);
    }
  }

}

/*
 * Keeps the send button enabled only while the reply field holds at least one character.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentReplyTextWatcher implements TextWatcher {
  
  private CommentReplyActivity activity;
  
  CommentReplyTextWatcher(final CommentReplyActivity activity) {
    this.activity = activity;
  }

/**
 * Only afterTextChanged acts; this callback and beforeTextChanged are empty.
 */
@Override
public final void onTextChanged(CharSequence s, int start, int before, int count) {
}

@Override
public final void beforeTextChanged(CharSequence s, int start, int count,
    int after) {
}

@Override
public final void afterTextChanged(Editable s) {
  // Checked after every edit, so clearing the field in any way disables send again.
  if (s.length() == 0) {
    activity.sendButton.setEnabled(false);
  } else {
    activity.sendButton.setEnabled(true);
  }
}

}

/*
 * Text watcher for the new-user guide profile screen. The interface requires all three callbacks,
 * and each one has an empty body, so text changes reach it but trigger no action here.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NewUserGuideTextWatcher implements TextWatcher {

  private NewUserGuideProfileActivity activity;

  NewUserGuideTextWatcher(NewUserGuideProfileActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable s) {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}

/*
 * Whenever the watched view gains focus, all of mUserName's text is selected, so typing replaces
 * it; losing focus changes nothing.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class NewUserGuideFocusListener implements View.OnFocusChangeListener {

  private NewUserGuideProfileActivity activity;

  NewUserGuideFocusListener(NewUserGuideProfileActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus)
      activity.mUserName.selectAll();
  }

}

/*
 * Click handler that switches the chat input between two modes. It calls dismissInputMothed on
 * mMsgEditText and hideEmoView, flips inputtype, and then reapplies the layout through initSkin.
 */
package com.tencent.im;

import android.view.View;

final class InputModeToggleListener
  implements View.OnClickListener
{
  private ChatWindowActivity activity;

  InputModeToggleListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.dismissInputMothed(this.activity.mMsgEditText);
    this.activity.editTextControl.hideEmoView();
    // Any inputtype other than 0, not only 1, becomes 0.
    this.activity.inputtype = this.activity.inputtype == 0 ? 1 : 0;
    this.activity.initSkin();
  }
}

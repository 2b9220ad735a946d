/*
 * Click handler that passes mMsgEditText to the activity's onSendMessage each time its view is
 * clicked.
 */
package com.tencent.im;

import android.view.View;

final class SendClickListener
  implements View.OnClickListener
{
  private ChatWindowActivity activity;

  SendClickListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onSendMessage(this.activity.mMsgEditText);
  }
}

/*
 * Closes the chat window by calling finish on the activity, whichever view was clicked.
 */
package com.tencent.im;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  private ChatWindowActivity activity;

  FinishClickListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}

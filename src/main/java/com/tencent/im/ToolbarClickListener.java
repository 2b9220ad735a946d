/*
 * Click handler that calls showPanel(2) on the activity, whichever view was clicked.
 */
package com.tencent.im;

import android.view.View;

final class ToolbarClickListener
  implements View.OnClickListener
{
  private ChatWindowActivity activity;

  ToolbarClickListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.showPanel(2);
  }
}

/*
 * Forwards every click on its view to the activity's doCamer method, whichever view was clicked.
 */
package com.tencent.im;

import android.view.View;

final class CameraClickListener
  implements View.OnClickListener
{
  private ChatWindowActivity activity;

  CameraClickListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.doCamer();
  }
}

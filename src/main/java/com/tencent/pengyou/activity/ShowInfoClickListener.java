/*
 * Reads the activity's uiShowInfo into a local variable on click. It calls nothing else and
 * changes no state.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class ShowInfoClickListener
  implements View.OnClickListener
{
  private CircleDetailMoodActivity activity;

  ShowInfoClickListener(CircleDetailMoodActivity paramCircleDetailMoodActivity)
  {
    this.activity = paramCircleDetailMoodActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    UiShowInfo localUiShowInfo = this.activity.uiShowInfo;
  }
}

/*
 * Records a report entry each time the bound view is clicked, and leaves the activity state
 * unchanged.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.manager.ReportManager;

final class CircleFeedStatClickListener
  implements View.OnClickListener
{
  private CircleFeedActivity activity;

  CircleFeedStatClickListener(CircleFeedActivity paramCircleFeedActivity)
  {
    this.activity = paramCircleFeedActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    ReportManager.getInstance().addReport(101005L);
  }
}

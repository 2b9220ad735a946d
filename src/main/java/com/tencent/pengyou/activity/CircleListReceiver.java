/*
 * On any broadcast, refreshes the circle entries, re-sorts circlelist with the activity's
 * comparator and notifies the adapter. The sort comes before notifyDataSetChanged so the redraw
 * shows the new order.
 */
package com.tencent.pengyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

final class CircleListReceiver extends BroadcastReceiver
{
  private CircleListActivity activity;

  CircleListReceiver(CircleListActivity paramCircleListActivity)
  {
    this.activity = paramCircleListActivity;
  }

  public final void onReceive(Context context, Intent intent)
  {
    this.activity.updateCircleEntry();
    Collections.sort(this.activity.circlelist, this.activity.fComparator);
    this.activity.adapter.notifyDataSetChanged();
  }
}

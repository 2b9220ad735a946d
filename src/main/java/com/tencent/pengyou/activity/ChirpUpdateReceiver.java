/*
 * On the chirp list update broadcast, invalidates the activity's content view so it redraws. It
 * then passes the keepdrawing extra to the wave view, if one exists.
 */
package com.tencent.pengyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChirpUpdateReceiver extends BroadcastReceiver {

  private ChirpListActivity activity;

  ChirpUpdateReceiver(ChirpListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (intent == null || intent.getAction() == null) {
      String logText = "intent is " + intent + ", ";
      return;
    }

    if ("action_chirp_list_update_activity".equals(intent.getAction())) {
      activity.getWindow().getDecorView().findViewById(android.R.id.content)
          .invalidate();
      // A missing extra counts as true, so only an explicit false stops the wave from drawing.
      boolean keepDrawing = intent.getBooleanExtra("keepdrawing", true);
      if (null != activity.waveView) {
        activity.waveView.setKeepDrawing(keepDrawing);
      }
    }
  }

}

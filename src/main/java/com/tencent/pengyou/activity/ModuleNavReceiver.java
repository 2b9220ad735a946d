/*
 * On any broadcast, posts a UserNameIconRunnable built from this receiver to the activity's UI
 * thread. The intent's content is ignored, so every broadcast triggers the same update.
 */
package com.tencent.pengyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ModuleNavReceiver extends BroadcastReceiver{
  
  final ModuleNavActivity activity;
  
  ModuleNavReceiver(final ModuleNavActivity activity) {
    this.activity = activity;
  }

  
  @Override
  public final void onReceive(final Context context, final Intent intent) {
    activity.runOnUiThread(new UserNameIconRunnable(this));
  }
}

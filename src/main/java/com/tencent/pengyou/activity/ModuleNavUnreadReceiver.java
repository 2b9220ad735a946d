/*
 * Reacts to unread broadcasts according to their para_type_unread extra. type_unread_feed makes
 * the activity run updateUnRead; any other type leaves the screen unchanged.
 */
package com.tencent.pengyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

final class ModuleNavUnreadReceiver extends BroadcastReceiver {
  
  private ModuleNavActivity activity;
  
  ModuleNavUnreadReceiver(final ModuleNavActivity activity) {
    this.activity = activity;
  }

@Override
public final void onReceive(Context context, Intent intent) {
  // The intent must carry extras, because the bundle is read without a null check.
  Bundle bundle = intent.getExtras();
  // A missing or empty type matches neither branch, so nothing happens.
  final String type = (String) bundle.get("para_type_unread");
  if (!TextUtils.isEmpty(type)
      && "type_unread_feed".equals(type)) {
    activity.updateUnRead();
  } else if (!TextUtils.isEmpty(type)) {
    boolean notifyCircle = "type_unread_chirp".equals(type);
  }
}

}

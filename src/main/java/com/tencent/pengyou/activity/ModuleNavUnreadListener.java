/*
 * When the unread count changes, stores the new count in the static imCount and broadcasts
 * pengyou.intent_broadcast_unread with type type_unread_im. It then updates the activity's unread
 * display with the count and 0.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;

import com.tencent.pengyou.manager.UnreadCountListener;

final class ModuleNavUnreadListener implements UnreadCountListener {
  
  private ModuleNavActivity activity;
  
  ModuleNavUnreadListener(final ModuleNavActivity activity) {
    this.activity = activity;
  }

@Override
public final void onUnreadCountChanged(int count) {
  // The field is static, so the value is shared beyond this activity instance.
  ModuleNavActivity.imCount = count;
  Context mActivity = activity;
  Intent intent = new Intent("pengyou.intent_broadcast_unread");
  intent.putExtra("para_type_unread", "type_unread_im");
  mActivity.sendBroadcast(intent);
  activity.updateUIUnreadCnt(count, 0);
}

}

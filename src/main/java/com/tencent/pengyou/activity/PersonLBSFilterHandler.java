/*
 * Applies a new filter choice sent as code 0, with the choice in arg1. Other codes are ignored,
 * and so are messages that arrive after destroy.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class PersonLBSFilterHandler extends Handler {
  
  private PersonLBSActivity activity;
  
  PersonLBSFilterHandler(final PersonLBSActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(final Message msg) {
    if (activity.isDestroy) {
      return;
    }
    switch (msg.what) {
    case 0: // 修改筛选条件
      activity.setFilter(msg.arg1);
      break;
    default:
      break;
    }
  }

}

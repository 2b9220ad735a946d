/*
 * Reports the outcome of a friend request from the contact import screen. It marks the requested
 * contact's row through mMap, keyed by hash, and refreshes the adapter.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class ContactImportFriendHandler extends Handler {

  private ContactImportFriendActivity activity;

  ContactImportFriendHandler(ContactImportFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(android.os.Message msg) {
    // After the activity is destroyed, only the success toast is shown, through the activity's own
    // toast, and no list state is touched.
    if (activity.isDestroy) {
      if (1 == msg.what) {
        activity.toast("已发出好友申请");
      }
      return;
    }
    switch (msg.what) {
    case 1:
      activity.appEntity
          .showToast("已发出好友申请");
      // item is the contact clicked most recently, so a reply that arrives after another click
      // marks the newer contact.
      activity.mMap.put(activity.item.hash, "已发送申请");
      activity.adapter.notifyDataSetChanged();
      break;
    case -101:
      activity.appEntity.showToast("操作失败:"
          + msg.obj);
      break;
    case -100:
      if (msg.obj != null) {
        activity.appEntity.showToast("操作失败:"
            + msg.obj);
        // Only this exact privacy-refusal text marks the row as unable to be added. Other failures
        // just show a toast.
        if (msg.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")) {
          activity.mMap.put(activity.item.hash, "对方设置不能被加为好友");
          activity.adapter.notifyDataSetChanged();
        }
      }
      break;
    }
  }

}

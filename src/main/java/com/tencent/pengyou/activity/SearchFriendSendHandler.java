/*
 * Handles the reply to sending a friend application from the search results, relabelling the
 * clicked item's row in mMap and redrawing the list.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class SearchFriendSendHandler extends Handler
{
  private SearchResultActivity activity;

  SearchFriendSendHandler(SearchResultActivity paramSearchResultActivity)
  {
    this.activity = paramSearchResultActivity;
  }

  public final void handleMessage(Message paramMessage) {
    // After destroy, only the success toast is shown and no state changes.
    if (this.activity.isDestroy) {
      if (1 == paramMessage.what) {
        this.activity.toast("已发出好友申请");
      }
      return;
    }
    // Dismisses the request dialog shown by SearchResultItemClickListener before any outcome.
    this.activity.friendRequestDialog.dismiss();
    switch (paramMessage.what) {
    default:
      return;
    case -101:
      this.activity.appEntity.showToast("操作失败:" + paramMessage.obj);
      return;
    case -100:
      if (paramMessage.obj != null) {
        this.activity.appEntity.showToast("操作失败:" + paramMessage.obj);

        // The privacy refusal text also relabels this row as not addable.
        if (paramMessage.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")) {
          this.activity.mMap.put(this.activity.item.hash, "对方设置不能被加为好友");

          this.activity.adapter.notifyDataSetChanged();
        }
      }

      return;
    // Success falls out of the switch to relabel the row as sent; the item's friend fields stay
    // unchanged.
    case 1:
    }

    this.activity.appEntity.showToast("已发出好友申请");

    this.activity.mMap.put(this.activity.item.hash, "已发送申请");

    this.activity.adapter.notifyDataSetChanged();
  }
}

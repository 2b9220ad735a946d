/*
 * Handles the reply to accepting a friend request from the search results. It closes the progress
 * dialog first. Success updates the selected item's status in the map, the item itself, the shared
 * relation manager and the list adapter, so the row shows the new friend state. Failure or timeout
 * shows a toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.FriendRelationManager;

final class SearchWeiboHandler extends Handler {
  private SearchWeiboActivity activity;

  SearchWeiboHandler(SearchWeiboActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    // Once the activity is destroyed, only success is still announced, through the activity's own
    // toast.
    if (activity.isDestroy) {
      if (1 == msg.what) {
        activity.toast("已同意好友申请");
      }
      return;
    }
    activity.closeMsgDialog();
    Object obj;
    switch (msg.what) {
    case 1:
      activity.appEntity.showToast("已同意好友申请");
      activity.mMap.put(activity.mItem.hash, "已添加");
      activity.mItem.friend = true;
      activity.mItem.invitestate = 0;
      FriendRelationManager.getInstance().setFriend(activity.mItem.hash, true);
      activity.mWeiboAdapter.notifyDataSetChanged();
      break;
    case -100:
      obj = msg.obj;
      if(obj != null){
        activity.appEntity.showToast("操作失败:" +obj);
      }
      break;
    case -101:
      obj = msg.obj;
      activity.appEntity.showToast(activity.getString(R.string.timeout) + obj);
      break;
    default:
      break;
    }
  }
}

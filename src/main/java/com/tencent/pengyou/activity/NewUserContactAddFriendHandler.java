package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class NewUserContactAddFriendHandler extends Handler{
  
  private NewUserAddFriendActivity activity;
  
  NewUserContactAddFriendHandler(final NewUserAddFriendActivity activity) {
    this.activity = activity;
  }

@Override
public final void handleMessage(Message msg) {
  // After destroy, only success still shows a toast.
  if (activity.isDestroy) {
    if (1 == msg.what) {
      activity.toast("已发出好友申请");
    }
    return;
  }
  activity.closeMsgDialog();
  switch (msg.what) {
  case 1:
    activity.appEntity.showToast("已发出好友申请");
    activity.clickItem.type = -1; // 发送好友请求后将按钮替换为“已申请添加好友”
    activity.mAdapter.notifyDataSetChanged(); // 刷新列表
    break;
  case -100:
    // A null obj leaves this failure silent.
    if (msg.obj != null) {
      activity.appEntity.showToast("操作失败:" + msg.obj);

    }

    break;
  case -101:
    // Shows the text even when obj is null.
    activity.appEntity.showToast("操作失败:" + msg.obj);
    break;

  default:
    break;
  }
}
}

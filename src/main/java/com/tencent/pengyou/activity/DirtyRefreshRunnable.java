package com.tencent.pengyou.activity;

final class DirtyRefreshRunnable
  implements Runnable
{
  private FriendFeedSendCallback holder;

  DirtyRefreshRunnable(FriendFeedSendCallback paramFriendFeedSendCallback)
  {
    this.holder = paramFriendFeedSendCallback;
  }

  @Override
  public final void run()
  {
    // Scrolls the list back to its top, where the new feed shows, only while the activity is in
    // front. Otherwise it just sets datadirty to record that this is pending.
    if (this.holder.activity.mIsFront)
    {
      this.holder.activity.datadirty = false;
      this.holder.activity.goBackTop();
      return;
    }
    this.holder.activity.datadirty = true;
  }
}

/*
 * Runnable that calls MessageDbHelper.markMessagesRead for the current conversation. Group chats
 * (chatType 2) are keyed by grpId as text and other chats by friendHash.
 */
package com.tencent.im;

import com.tencent.pengyou.provider.MessageDbHelper;

final class ClearMessagesTask
  implements Runnable
{
  private ChatWindowActivity activity;

  ClearMessagesTask(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.chatType == 2)
    {
      MessageDbHelper.markMessagesRead(this.activity, this.activity.selHash, String.valueOf(this.activity.grpId), this.activity.chatType);
      return;
    }
    MessageDbHelper.markMessagesRead(this.activity, this.activity.selHash, this.activity.friendHash, this.activity.chatType);
  }
}

/*
 * Runnable that queries the current conversation's message list, passing nowNum, and stores the
 * result in activity.cursor. It then posts code 8 to the activity's msghandler.
 */
package com.tencent.im;

import com.tencent.pengyou.provider.MessageDbHelper;

final class CursorLoadTask
  implements Runnable
{
  private ChatWindowActivity activity;

  CursorLoadTask(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // cursorNum records the nowNum value this query was built with.
    this.activity.cursorNum = this.activity.nowNum;
    if (this.activity.chatType == 2)
      this.activity.cursor = MessageDbHelper.queryMessageList(this.activity, this.activity.selHash, String.valueOf(this.activity.grpId), this.activity.nowNum, this.activity.chatType);
    else
      this.activity.cursor = MessageDbHelper.queryMessageList(this.activity, this.activity.selHash, this.activity.friendHash, this.activity.nowNum, this.activity.chatType);
    // Debug text, not logged
    String debugText = "-------cursor:" + this.activity.cursor;
    // A null cursor posts nothing, so the adapter keeps its previous cursor.
    if (this.activity.cursor != null)
      this.activity.msghandler.sendEmptyMessage(8);
  }
}

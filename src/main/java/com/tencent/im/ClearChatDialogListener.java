/*
 * Dialog button handler that wipes the current conversation. It deletes the stored messages,
 * blanks the recent-message entry, hides the list header, and clears both sendstatHashMap and the
 * adapter's messages. Group chats (chatType 2) are addressed by grpId as text and others by
 * friendHash. The which argument is not checked, so any button using this listener triggers the
 * wipe.
 */
package com.tencent.im;

import android.content.DialogInterface;

import com.tencent.pengyou.provider.MessageDbHelper;

final class ClearChatDialogListener
  implements DialogInterface.OnClickListener
{
  private ChatWindowActivity activity;

  ClearChatDialogListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.activity.chatType == 2)
    {
      MessageDbHelper.deleteMessages(this.activity, this.activity.selHash, String.valueOf(this.activity.grpId), this.activity.chatType);
      MessageDbHelper.updateRecentMsg(this.activity, this.activity.selHash, String.valueOf(this.activity.grpId), "", this.activity.chatType);
      this.activity.showListHeader(false);
      this.activity.sendstatHashMap.clear();
      this.activity.mMsgListAdapter.clearMessages();
      return;
    }
    MessageDbHelper.deleteMessages(this.activity, this.activity.selHash, this.activity.friendHash, this.activity.chatType);
    MessageDbHelper.updateRecentMsg(this.activity, this.activity.selHash, this.activity.friendHash, "", this.activity.chatType);
    this.activity.showListHeader(false);
    this.activity.sendstatHashMap.clear();
    this.activity.mMsgListAdapter.clearMessages();
  }
}

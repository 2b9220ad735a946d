/*
 * Click handler that opens IMChatMemberActivity for a result with CHATMEMBER_REQUESTCODE. Group
 * chats (chatType 2) pass the group type and grpId, but only when friendsList is non-null;
 * otherwise the activity starts without those extras. Other chats pass the person type and
 * friendHash.
 */
package com.tencent.im;

import android.content.Intent;
import android.view.View;

final class MemberListClickListener
  implements View.OnClickListener
{
  private ChatWindowActivity activity;

  MemberListClickListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.activity, IMChatMemberActivity.class);
    if (this.activity.chatType == 2)
    {
      if (this.activity.friendsList != null)
      {
        intent.putExtra("ChatType", IMChatMemberActivity.IMCHATMEMBERTYPE_GROUP);
        intent.putExtra("GroupId", this.activity.grpId);
      }
    }
    else
    {
      intent.putExtra("ChatType", IMChatMemberActivity.IMCHATMEMBERTYPE_PERSON);
      intent.putExtra("FriendHash", this.activity.friendHash);
    }
    this.activity.startActivityForResult(intent, ChatWindowActivity.CHATMEMBER_REQUESTCODE);
  }
}

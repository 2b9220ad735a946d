/*
 * Starts the chat intent that IntentHelper builds from the hash and name of the Friend stored as
 * the clicked view's tag; that tag must be a non-null Friend.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.view.View;

import cannon.Friend;

import com.tencent.pengyou.logic.IntentHelper;

final class FriendClickListener
  implements View.OnClickListener
{
  private OnlineFriendAdapter owner;

  FriendClickListener(OnlineFriendAdapter paramOnlineFriendAdapter)
  {
    this.owner = paramOnlineFriendAdapter;
  }

  public final void onClick(View paramView)
  {
    Friend friend = (Friend)paramView.getTag();
    Intent localIntent = IntentHelper.buildChatIntent(this.owner.context, 0, friend.hash, friend.name);
    this.owner.context.startActivity(localIntent);
  }
}

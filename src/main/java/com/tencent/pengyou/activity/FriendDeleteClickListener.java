/*
 * Deletes the friend at a stored list position once the user confirms in the dialog.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.AdapterView;

import cannon.Friend;

final class FriendDeleteClickListener implements DialogInterface.OnClickListener
{
  private FriendLongClickListener mainHost;
  private AdapterView listView;
  private int position;

  FriendDeleteClickListener(FriendLongClickListener paramFriendLongClickListener, AdapterView paramAdapterView, int paramInt)
  {
    this.mainHost = paramFriendLongClickListener;
    this.listView = paramAdapterView;
    this.position = paramInt;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // The item is looked up when the button is clicked, not when the listener is created, so it
    // reflects the list at that moment. A null item, or one with an empty hash, is skipped.
    Friend localFriend = (Friend)this.listView.getItemAtPosition(this.position);
    if ((localFriend != null) && (!TextUtils.isEmpty(localFriend.hash)))
      this.mainHost.activity.doDeleteFriend(localFriend);
  }
}

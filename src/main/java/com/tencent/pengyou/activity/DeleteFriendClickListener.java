/*
 * Confirm-button listener for deleting a friend. It closes the dialog, fetches the Friend at the
 * stored list position and asks the owning activity to delete it.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.AdapterView;

import cannon.Friend;

final class DeleteFriendClickListener implements DialogInterface.OnClickListener
{
	private MyFriendsItemLongClickListener owner;
	private AdapterView listView;
	private int position;

	DeleteFriendClickListener(MyFriendsItemLongClickListener paramMyFriendsItemLongClickListener, AdapterView paramAdapterView, int paramInt)
	{
		owner = paramMyFriendsItemLongClickListener;
		listView = paramAdapterView;
		position = paramInt;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
		Friend localFriend = (Friend)listView.getItemAtPosition(position);
		// A null entry or one with an empty hash is skipped silently, and the dialog stays closed.
		if ((localFriend != null) && (!TextUtils.isEmpty(localFriend.hash)))
			owner.activity.doDeleteFriend(localFriend);
	}
}

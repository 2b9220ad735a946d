/*
 * Sends a friend request for the contact stored in the clicked view's tag. The contact is recorded
 * on the activity first, so a reply handler that reads activity.item knows which contact was
 * asked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.ContactsProfile;

import com.tencent.pengyou.manager.AppSessionManager;

final class ContactImportAddClickListener implements View.OnClickListener {

  private ContactImportFriendActivity activity;

  ContactImportAddClickListener(ContactImportFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The tag must be a ContactsProfile. item is overwritten on every click, so only the latest
    // contact is remembered.
    activity.item = (ContactsProfile) v.getTag();
    AppSessionManager.getInstance().getSendManager().addFriend(activity.item.hash, activity.addFriendHandler);
  }
}

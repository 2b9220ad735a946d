/*
 * Opens the person page of a tapped contact, passing its name, hash, picture and the value 1.
 * Contacts with a null or empty hash are ignored. Nothing starts if the helper returns no intent.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cannon.ContactsProfile;

import com.tencent.pengyou.logic.IntentHelper;

final class ContactImportItemClickListener implements AdapterView.OnItemClickListener {

  private ContactImportFriendActivity activity;

  ContactImportItemClickListener(ContactImportFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    ContactsProfile profile = (ContactsProfile) activity.listView
        .getItemAtPosition(position);
    if (TextUtils.isEmpty(profile.hash)) {
      return;
    }
    Intent intent = IntentHelper.buildPersonPageIntent(activity,
        profile.name, profile.hash, profile.pic,
        1);
    if (intent != null) {
      activity.startActivity(intent);
    }
  }

}

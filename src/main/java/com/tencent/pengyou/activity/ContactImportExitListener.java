/*
 * Dialog button listener that dismisses the dialog and then finishes the contact import activity,
 * whichever button was pressed.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class ContactImportExitListener implements DialogInterface.OnClickListener {

  private ContactImportFriendActivity activity;

  ContactImportExitListener(ContactImportFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
  }
}

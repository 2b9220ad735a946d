/*
 * A dialog button handler that closes the contact import screen by finishing its activity,
 * whichever button was pressed.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class ContactImportFinishListener implements DialogInterface.OnClickListener {
  
  private ContactImportContectActivity activity;
  
  ContactImportFinishListener(final ContactImportContectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    activity.finish();
  }

}

/*
 * A dialog button handler that asks the activity to delete the user's location data through
 * deleteUserLbs.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PersonLBSClearDialogListener implements DialogInterface.OnClickListener {
  
  private PersonLBSActivity activity;
  
  PersonLBSClearDialogListener(final PersonLBSActivity activity) {
    this.activity = activity;
  }

@Override
public final void onClick(DialogInterface arg0, int arg1) {
  activity.deleteUserLbs();
}

}

/*
 * When the dialog is dismissed, sets the title triangle drawable to level 1, which selects the
 * image for that level.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PersonLBSDismissListener implements DialogInterface.OnDismissListener {
  
  private PersonLBSActivity activity;
  
  PersonLBSDismissListener(final PersonLBSActivity activity) {
    this.activity = activity;
  }

@Override
public final void onDismiss(DialogInterface dialog) {
  activity.mTitleTriangle.getDrawable().setLevel(1);
}

}

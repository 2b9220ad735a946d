/*
 * Finishes the search activity whichever dialog button is pressed, because the which argument is
 * never examined.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PersonLBSSearchFinishListener implements DialogInterface.OnClickListener {
  
  private PersonLBSSearchActivity activity;
  
  PersonLBSSearchFinishListener(PersonLBSSearchActivity activity) {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}

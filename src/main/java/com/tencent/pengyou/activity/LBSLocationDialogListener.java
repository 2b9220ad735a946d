/*
 * Calls startLocation on the LBS tab activity when the attached dialog button is clicked; the
 * dialog and button index are not examined.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class LBSLocationDialogListener
  implements DialogInterface.OnClickListener
{
  private LBSTabActivity activity;

  LBSLocationDialogListener(LBSTabActivity paramLBSTabActivity)
  {
    this.activity = paramLBSTabActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.startLocation();
  }
}

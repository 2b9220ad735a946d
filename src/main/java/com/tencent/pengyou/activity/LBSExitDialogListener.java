/*
 * Finishes the LBS tab activity when the dialog button it is attached to is clicked, whichever
 * button index is passed.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class LBSExitDialogListener
  implements DialogInterface.OnClickListener
{
  private LBSTabActivity activity;

  LBSExitDialogListener(LBSTabActivity paramLBSTabActivity)
  {
    this.activity = paramLBSTabActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finish();
  }
}

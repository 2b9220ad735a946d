/*
 * Closes the dialog that delivered the click, whatever button index it reports.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  private FriendLongClickListener host;

  DismissClickListener(FriendLongClickListener paramFriendLongClickListener)
  {
    this.host = paramFriendLongClickListener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}

/*
 * When the dialog is cancelled, sets the activity's isCancelUploadPic flag. It stops nothing
 * itself; any reaction depends on code that reads the flag.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class ModifyPortraitCancelListener implements DialogInterface.OnCancelListener {
  
  private ModifyPortraitActivity activity;
  
  ModifyPortraitCancelListener(final ModifyPortraitActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancel(final DialogInterface dialog) {
    activity.isCancelUploadPic = true;
  }

}

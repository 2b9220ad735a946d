/*
 * Routes a list dialog choice by item index: 0 calls doCamer, 1 calls doInsertImage and 2 calls
 * doPinTu. Any other index does nothing.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class NewUserGuideDialogListener implements DialogInterface.OnClickListener {

  private NewUserGuideProfileActivity activity;

  NewUserGuideDialogListener(NewUserGuideProfileActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
    case 0:
      activity.doCamer();
      break;
    case 1:
      activity.doInsertImage();
      break;
    case 2:
      activity.doPinTu();
      break;
    }
  }

}

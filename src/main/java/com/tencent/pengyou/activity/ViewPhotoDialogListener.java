package com.tencent.pengyou.activity;

import android.content.DialogInterface;

/**
 * Dialog click listener for the photo screen whose body is empty, so a button press triggers no
 * extra action here.
 */
final class ViewPhotoDialogListener implements DialogInterface.OnClickListener {

  private ViewPhotoActivity activity;

  ViewPhotoDialogListener(ViewPhotoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}

/*
 * Closes the activity's gift preview dialog on click; previewDialog must already exist when the
 * click arrives.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class GivingGiftDismissListener implements View.OnClickListener {
  private GivingGiftActivity activity;

  GivingGiftDismissListener(GivingGiftActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.previewDialog.dismiss();
  }
}

/*
 * Dismiss listener for the person page whose callback does nothing, so dismissing the dialog has
 * no side effect.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PersonPageDismissListener implements DialogInterface.OnDismissListener {

  private PersonPageNewActivity activity;

  PersonPageDismissListener(PersonPageNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
  }

}

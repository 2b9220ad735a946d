/*
 * A dialog button handler with an empty body, for buttons that need no action of their own.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

/**
 * 不处理点击
 *
 */
final class ContactImportNoopDialogListener implements DialogInterface.OnClickListener {
  
  private ContactImportContectActivity activity;
  
  ContactImportNoopDialogListener(final ContactImportContectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    // 不处理
  }

}

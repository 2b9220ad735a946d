/*
 * A dialog button handler with an empty body, for buttons that need no action of their own.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PersonLBSNoopListener implements DialogInterface.OnClickListener {
  
  private PersonLBSActivity activity;
  
  PersonLBSNoopListener(final PersonLBSActivity activity) {
    this.activity = activity;
  }

@Override
public final void onClick(DialogInterface arg0, int arg1) {

}

}

/*
 * On a dialog click, dispatches a back-key event to the parent activity so it reacts as if back
 * were pressed. Only a key-down event is sent.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PersonLBSBackKeyListener implements DialogInterface.OnClickListener {
  
  private PersonLBSActivity activity;
  
  PersonLBSBackKeyListener(final PersonLBSActivity activity) {
    this.activity = activity;
  }

@Override
public final void onClick(DialogInterface dialog, int which) {
  activity.mParent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
}

}

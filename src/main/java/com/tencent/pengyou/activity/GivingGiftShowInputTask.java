/*
 * Timer task that asks the activity's input method manager to show the soft keyboard for its edit
 * field.
 */
package com.tencent.pengyou.activity;

import java.util.TimerTask;

final class GivingGiftShowInputTask extends TimerTask {

  private GivingGiftActivity activity;

  GivingGiftShowInputTask(GivingGiftActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.imm.showSoftInput(activity.edit, 2);
  }
}

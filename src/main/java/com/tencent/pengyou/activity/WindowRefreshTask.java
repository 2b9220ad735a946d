/*
 * Adds FLAG_ALLOW_LOCK_WHILE_SCREEN_ON to the upload activity's window, then asks its decor view
 * for a new layout pass. As window work, it must run on the thread that owns that window.
 */
package com.tencent.pengyou.activity;

import android.view.WindowManager;

final class WindowRefreshTask implements Runnable {

  private CircleFeedPhotoUploadTask owner;

  WindowRefreshTask(CircleFeedPhotoUploadTask owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
    owner.activity.getWindow().getDecorView().requestLayout();
  }
}

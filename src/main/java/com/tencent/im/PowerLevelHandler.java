/*
 * Self-rescheduling handler that polls the recorder amplitude and turns it into a height for the
 * power image. Each message reads getMaxAmplitude2, or 0 without a player, compresses the value,
 * stores AniEndY and calls updatePower. It then posts message 0 again after 300 ms, so once
 * started it keeps polling.
 */
package com.tencent.im;

import android.os.Handler;
import android.os.Message;

final class PowerLevelHandler extends Handler
{
  private ChatWindowActivity activity;

  PowerLevelHandler(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    PttController pttController = this.activity.ptt;
    // Integer division by 10 turns raw amplitudes below 10 into level 0, which is then raised to
    // 1.
    int level = (pttController.player != null ? pttController.player.getMaxAmplitude2() : 0) / 10;
    // Compress the raw level into the 0..1200 scale of the power image
    if (level > 1200)
      level = 1200;
    else if ((level > 200) && (level < 500))
      level = 600 + level / 10;
    else if ((level > 30) && (level < 200))
      level = 500 + level / 10;
    else if (level <= 0)
      level = 1;
    // For example, raw 3000 gives 300, which maps to 630; with imageH 240, AniEndY is 630 * 240 /
    // 1200 = 126.
    this.activity.AniEndY = (level * this.activity.imageH / 1200);
    // Debug text, not logged
    String debugText = "AniEndY: " + this.activity.AniEndY;
    // A zero height, such as level 1 with imageH 240, is passed as 1.
    this.activity.updatePower(this.activity.AniEndY == 0 ? 1 : this.activity.AniEndY);
    sendEmptyMessageDelayed(0, 300L);
  }
}

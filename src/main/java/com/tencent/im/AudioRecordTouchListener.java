/*
 * Ends an ongoing audio recording when a touch on its view is released or cancelled. It first
 * clears the activity's isStartAudioRecord flag and then calls onStopAudioRecord.
 */
package com.tencent.im;

import android.view.MotionEvent;
import android.view.View;

final class AudioRecordTouchListener
  implements View.OnTouchListener
{
  private ChatWindowActivity activity;

  AudioRecordTouchListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Both ACTION_UP (1) and ACTION_CANCEL (3) stop the recording.
    if (event.getAction() == 1)
    {
      this.activity.isStartAudioRecord = false;
      this.activity.onStopAudioRecord();
    }
    if (event.getAction() == 3)
    {
      this.activity.isStartAudioRecord = false;
      this.activity.onStopAudioRecord();
    }
    // Returning false leaves the touch unconsumed, so the view's own touch handling still runs.
    return false;
  }
}

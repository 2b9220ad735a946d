/*
 * Reacts to size changes reported through RectChangeCallback. It compares the new and old heights
 * against density-scaled thresholds and posts code 32 or 16 to the activity's msghandler.
 */
package com.tencent.im;

final class KeyboardChangeListener
  implements RectChangeCallback
{
  private ChatWindowActivity activity;

  KeyboardChangeListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onRectChanged(int width, int height, int oldWidth, int oldHeight)
  {
    // The first report after isChange is set is consumed: the flag is cleared and no message is
    // posted.
    if (this.activity.isChange)
    {
      this.activity.isChange = false;
    }
    else if ((height >= 72) && (oldHeight >= 72) && (oldHeight != 0))
    {
      // Height grew noticeably: the soft keyboard was closed
      if ((height > oldHeight) && (height - oldHeight > (int)(100.0F * this.activity.mDensity)))
        this.activity.msghandler.sendEmptyMessage(32);
      // Height shrank noticeably at the same width: the soft keyboard was opened
      if ((width == oldWidth) && (height < oldHeight) && (oldHeight - height > (int)(110.0F * this.activity.mDensity)))
      {
        // If the list was showing its last item, it is pinned there so the newest message stays
        // visible after the shrink.
        if (this.activity.mMsgListView.getLastVisiblePosition() >= this.activity.mMsgListAdapter.getCount() - 1)
          this.activity.mMsgListView.setSelection(this.activity.mMsgListAdapter.getCount() - 1);
        this.activity.msghandler.sendEmptyMessage(16);
      }
    }
  }
}

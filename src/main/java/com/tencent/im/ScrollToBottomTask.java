/*
 * Runnable that calls setSelection(count - 1) on the message list when its last visible position
 * equals the adapter's count.
 */
package com.tencent.im;

final class ScrollToBottomTask
  implements Runnable
{
  private ChatWindowActivity activity;

  ScrollToBottomTask(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    int lastVisiblePosition = this.activity.mMsgListView.getLastVisiblePosition();
    int count = this.activity.mMsgListAdapter.getCount();
    if (lastVisiblePosition == count)
      this.activity.mMsgListView.setSelection(count - 1);
  }
}

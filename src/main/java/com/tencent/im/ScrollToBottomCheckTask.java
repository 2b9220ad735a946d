/*
 * Runnable that moves the message list selection to its last item, but only when the last visible
 * position equals the adapter's item count.
 */
package com.tencent.im;

final class ScrollToBottomCheckTask
  implements Runnable
{
  private ChatWindowActivity activity;

  ScrollToBottomCheckTask(ChatWindowActivity activity)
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

/*
 * Runnable that, only while autoScroll is set, selects the last item of the chat window's message
 * list and then clears the flag through disableAutoScroll.
 */
package com.tencent.im.chat;

import com.tencent.im.ChatWindowActivity;

final class ScrollToBottomTask
  implements Runnable
{
  private ChatMessageAdapter owner;

  ScrollToBottomTask(ChatMessageAdapter adapter)
  {
    this.owner = adapter;
  }

  public final void run()
  {
    if (this.owner.autoScroll) {
      ((ChatWindowActivity)this.owner.activity2).getMsgListView().setSelection(this.owner.getCount() - 1);

      ChatMessageAdapter.disableAutoScroll(this.owner);
    }
  }
}

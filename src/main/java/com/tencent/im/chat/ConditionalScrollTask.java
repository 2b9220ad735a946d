/*
 * Jumps the chat window's list to its last item when the last visible position equals the item
 * count or autoScroll is set, then clears autoScroll through disableAutoScroll in every case.
 */
package com.tencent.im.chat;

import com.tencent.im.ChatWindowActivity;

final class ConditionalScrollTask
  implements Runnable
{
  private ChatMessageAdapter owner;

  ConditionalScrollTask(ChatMessageAdapter adapter)
  {
    this.owner = adapter;
  }

  public final void run()
  {
    if (((ChatWindowActivity)this.owner.activity2).getMsgListView().getLastVisiblePosition() == this.owner.getCount()) {
      ((ChatWindowActivity)this.owner.activity2).getMsgListView().setSelection(this.owner.getCount() - 1);
    }
    else if (this.owner.autoScroll) {
      ((ChatWindowActivity)this.owner.activity2).getMsgListView().setSelection(this.owner.getCount() - 1);
    }

    ChatMessageAdapter.disableAutoScroll(this.owner);
  }
}

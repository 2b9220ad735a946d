/*
 * Runnable that hands its stored key to ChatMessageAdapter.viewPhoto for the owning adapter when
 * run.
 */
package com.tencent.im.chat;

final class MessageTask
  implements Runnable
{
  private ChatMessageAdapter owner;
  private String key;

  MessageTask(ChatMessageAdapter adapter, String str)
  {
    this.owner = adapter;

    this.key = str;
  }

  public final void run()
  {
    ChatMessageAdapter.viewPhoto(this.owner, this.key);
  }
}

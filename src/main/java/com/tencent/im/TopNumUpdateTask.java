/*
 * Runnable that writes the count captured at construction into the activity's topNum view in
 * parentheses; for example, 5 becomes "(5)".
 */
package com.tencent.im;

final class TopNumUpdateTask
  implements Runnable
{
  private ChatWindowActivity activity;
  private int count;

  TopNumUpdateTask(ChatWindowActivity activity, int count)
  {
    this.activity = activity;
    this.count = count;
  }

  @Override
  public final void run()
  {
    this.activity.topNum.setText("(" + this.count + ")");
  }
}

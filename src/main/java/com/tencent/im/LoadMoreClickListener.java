/*
 * Click handler that calls loadmore only while isShowLoadMoreProgressBar is false, so clicks
 * during a load are ignored. It disables the adapter's auto-scroll before loading.
 */
package com.tencent.im;

import android.view.View;

final class LoadMoreClickListener
  implements View.OnClickListener
{
  private ChatWindowActivity activity;

  LoadMoreClickListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (!this.activity.isShowLoadMoreProgressBar())
    {
      this.activity.mMsgListAdapter.setAutoScroll(false);
      this.activity.loadmore();
    }
  }
}

/*
 * Scroll listener whose two callbacks are both empty, so scrolling a list it is attached to starts
 * no work.
 */
package com.tencent.im;

import android.widget.AbsListView;

final class EmptyScrollListener
  implements AbsListView.OnScrollListener
{
  private ChatWindowActivity activity;

  EmptyScrollListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}

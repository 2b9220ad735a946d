/*
 * A deferred task that asks the host's activity to resize its list at the stored position, passing
 * that activity's list view, adapter and comment item.
 */
package com.tencent.pengyou.activity;

final class CircleFeedResizeRunnable implements Runnable {
  
  private CircleFeedResizeListener host;
  private int position;
  
  CircleFeedResizeRunnable(final CircleFeedResizeListener host, final int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public final void run() {
    host.activity.listResize(position, host.activity.mListView,
        host.activity.mAdapter, host.activity.mCommentItem);
  }

}

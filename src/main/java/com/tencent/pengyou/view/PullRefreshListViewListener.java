/*
 * Callbacks a pull-refresh list uses to request refresh or more items.
 */
package com.tencent.pengyou.view;

public interface PullRefreshListViewListener {
    public void onRefresh();
    public void onLoadMore();
}

/*
 * Starts a load-more on the PullRefreshListView when its button is clicked.
 */
package com.tencent.pengyou.view;

import android.view.View;

/**
 * 负责处理“加载更多”按钮点击事件的动作监听器。
 */
final class LoadMoreClickListener implements View.OnClickListener {
    private PullRefreshListView listView;
    /**
     * 构造动作监听器，初始化成员变量。
     * @param listView 含有“加载更多”按钮的{@link PullRefreshListView}
     */
    LoadMoreClickListener(PullRefreshListView listView) {
        this.listView = listView;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored while isLoading is set, so a second load cannot start on top of a
        // running one.
        if (!this.listView.isLoading) {
            this.listView.startLoadMore();
        }
    }
}

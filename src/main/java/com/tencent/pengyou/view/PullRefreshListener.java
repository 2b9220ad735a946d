/*
 * Callbacks for a list's pull-to-refresh and load-more actions.
 */
package com.tencent.pengyou.view;

public interface PullRefreshListener {
	void onRefresh();
	void onLoadMore();
}

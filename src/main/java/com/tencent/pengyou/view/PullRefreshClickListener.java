/*
 * Click handler that starts a refresh on the pull-to-refresh list only when its refreshing flag is
 * false, so taps during a refresh are ignored.
 */
package com.tencent.pengyou.view;

import android.view.View;

/**
 * @ClassName: PullRefreshClickListener.java
 * @Function: 未在刷新时，点击后开始刷新
 * 
 */
final class PullRefreshClickListener implements View.OnClickListener {

	/**< 下拉刷新的List本体 */
	private PullRefreshExpandableListView listView;

	/**< 构造函数 */
	PullRefreshClickListener(PullRefreshExpandableListView listView) {
		this.listView = listView;
	}

	/** 判断状态后的加载动作 */
	public void onClick(View v) {
		if (!listView.refreshing) {
			listView.startRefresh();
		}
	}
}

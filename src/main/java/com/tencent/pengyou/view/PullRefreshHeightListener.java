/*
 * One-shot global layout listener. On its first call, it copies the header view's laid-out height
 * into headerHeight and removes itself from the list view's tree observer, so later layouts leave
 * the value unchanged.
 */
package com.tencent.pengyou.view;

import android.view.ViewTreeObserver;

/**
 * @ClassName: PullRefreshHeightListener.java
 * @Function: 下拉刷新组件headView高度的事件响应
 * 
 */
final class PullRefreshHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	/**< 下拉刷新的List本体 */
	private PullRefreshExpandableListView listView;

	/**< 构造函数 */
	PullRefreshHeightListener(PullRefreshExpandableListView listView) {
		this.listView = listView;
	}

	/** 计算出刷新头部的高度 */
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerView.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}

/*
 * Scroll listener for the circle feed list that reacts only when a finger starts dragging the
 * list, hiding the parent activity's comment box.
 */
package com.tencent.pengyou.view;

import android.widget.AbsListView;

final class CircleScrollListener implements AbsListView.OnScrollListener {

	/**< 所属的CircleMyFeedView */
	private CircleMyFeedView circleView;

	/** 构造函数 */
	CircleScrollListener(CircleMyFeedView myFeedView) {
		circleView = myFeedView;
	}

	/**
	 * Per-frame scroll callbacks are ignored.
	 */
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/** 开始触摸滚动时，隐藏回复界面 */
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			circleView.parentActivity.hideLayoutComment();
			break;
		// A fling falls through to default, so the comment box is left as it is.
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:			
		default:
			break;
		}
	}
}

/*
 * Runnable that sets the view's open flag to true, then shows the parent activity's cover and
 * hides its comment box, the reverse of CircleHideCommentTask's open and cover handling.
 */
package com.tencent.pengyou.view;

final class CircleShowCoverTask implements Runnable {

	/**< 动画监听对象 */
	private final CircleMyFeedViewAnimationListener holder;

	/** 构造函数 */
	CircleShowCoverTask(CircleMyFeedViewAnimationListener circleview) {
		holder = circleview;
	}

	/** 显示界面遮罩 */
	public final void run() {
		CircleMyFeedView circleview = holder.view;
		circleview.open = true;
		circleview.parentActivity.showCover();
		circleview.parentActivity.hideLayoutComment();
	}
}

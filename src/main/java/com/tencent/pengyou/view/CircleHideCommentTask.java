/*
 * Runnable that reaches a CircleMyFeedView through its animation listener. When run, it sets open
 * to false and then hides the parent activity's comment box and cover.
 */
package com.tencent.pengyou.view;

/**
 * @ClassName: CircleHideCommentTask.java
 * @Function: 面板关闭后隐藏回复框和遮罩
 * 
 */
final class CircleHideCommentTask implements Runnable {

	/**< 动画监听对象 */
	private final CircleMyFeedViewAnimationListener holder;

	/**  构造函数 */
	CircleHideCommentTask(CircleMyFeedViewAnimationListener circleview) {
		holder = circleview;
	}

	public final void run() {
		// 更新页面打开状态，同时隐藏回复框和遮罩
		CircleMyFeedView circleview = holder.view;
		circleview.open = false;
		circleview.parentActivity.hideLayoutComment();
		circleview.parentActivity.hideCover();
	}
}

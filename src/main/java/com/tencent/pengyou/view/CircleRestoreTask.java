/*
 * Runnable that clears the view's padding and, only while firstOpen is set, loads feeds from 0 and
 * clears firstOpen, so later runs skip loading.
 */
package com.tencent.pengyou.view;

final class CircleRestoreTask implements Runnable {

	/**< 动画监听对象 */
	private final CircleMyFeedViewAnimationListener holder;

	/**< 构造函数 */
	CircleRestoreTask(CircleMyFeedViewAnimationListener circleview) {
		holder = circleview;
	}

	/** Padding设置回归 */
	public final void run() {
		holder.view.setPadding(0, 0, 0, 0);
		if (holder.view.firstOpen) {
			holder.view.loadFeeds(0);
			holder.view.setFirstOpen(false);
		}
	}
}

/*
 * Runnable that, through the listener's view, hides blackBottomView and sets that view's top
 * padding to screenWidth minus pageHeight, with zero on the other sides.
 */
package com.tencent.pengyou.view;

import android.view.View;

final class CircleResetPaddingTask implements Runnable {

	/**< 动画监听对象 */
	private final CircleMyFeedViewAnimationListener holder;

	/**< 构造函数 */
	CircleResetPaddingTask(CircleMyFeedViewAnimationListener circleview) {
		holder = circleview;
	}

	/** 重置默认的的Padding设置 */
	public final void run() {
		holder.view.blackBottomView.setVisibility(View.GONE);
		holder.view.setPadding(0, holder.view.screenWidth - holder.view.pageHeight, 0, 0);
	}
}

/*
 * Runs once after a layout pass to size the feed view's pages and apply its open or closed state.
 * It takes screenWidth from pushPullView's height and pageHeight from the root's height, then
 * fixes both the root and resizeLayout to pageHeight. The difference between the two heights
 * becomes pageTranslation. When closed, the root is pushed up by that amount using negative top
 * padding. When open, the padding is cleared and the first open loads feeds.
 */
package com.tencent.pengyou.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class CircleMyFeedViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	private CircleMyFeedView view;
	
	CircleMyFeedViewLayoutListener(CircleMyFeedView view) {
		this.view = view;
	}

	@Override
	public final void onGlobalLayout() {
		this.view.screenWidth = this.view.pushPullView.getHeight();
		this.view.pageHeight = this.view.rootView.getHeight();
		this.view.layoutParams.height = this.view.pageHeight;
		this.view.rootView.setLayoutParams(this.view.layoutParams);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, this.view.pageHeight);
		this.view.resizeLayout.setLayoutParams(params);
		// For example, pageHeight 800 and screenWidth 200 give pageTranslation 600, so the closed
		// state uses a top padding of -600.
		this.view.pageTranslation = (this.view.pageHeight - this.view.screenWidth);
		if (!this.view.open) {
			view.open = false;
			view.parentActivity.hideLayoutComment();
			view.parentActivity.hideCover();
			this.view.rootView.setPadding(0, -this.view.pageTranslation, 0, 0);
			this.view.blackBottomView.setVisibility(View.GONE);
		} else {
			view.open = true;
			view.parentActivity.showCover();
			view.parentActivity.hideLayoutComment();
			this.view.rootView.setPadding(0, 0, 0, 0);
			// Only the first open loads feeds, and firstOpen is cleared after loadFeeds(0).
			if (this.view.firstOpen) {
				this.view.loadFeeds(0);
				this.view.setFirstOpen(false);
			}
		}
		// Removing the listener makes it run only once; otherwise every later layout pass would
		// reset the padding and the parent activity's views again.
		this.view.pushPullView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}

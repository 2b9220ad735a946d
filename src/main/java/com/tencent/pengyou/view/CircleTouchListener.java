/*
 * Drives the circle feed panel by finger. Each touch goes to the view's gesture detector first,
 * and only events it does not consume are handled here. On down, the start Y is recorded and
 * blackBottomView is shown. On move, the top padding follows the finger between -pageTranslation
 * and 0, and the cover is toggled. On up, slideOut or slideBackIn is chosen from the drag length.
 * The listener returns true in every case, so the touched view never handles the events itself.
 */
package com.tencent.pengyou.view;

import android.view.MotionEvent;
import android.view.View;

final class CircleTouchListener implements View.OnTouchListener {

	/** 核心滑动View */
	private CircleMyFeedView circleView;

	/** 构造函数 */
	CircleTouchListener(CircleMyFeedView myFeedView) {
		circleView = myFeedView;
	}

	/** 滑动事件响应 */
	public final boolean onTouch(View activity, MotionEvent pengYouView) {
		boolean hasConsumed = true;

		// While the view is busy, touches are swallowed before reaching the gesture detector.
		if (circleView.isBusy()) {
			return hasConsumed;
		}
		
		boolean consume = circleView.gestureDetector.onTouchEvent(pengYouView);
		String log = "consume:" + consume;
		if (!consume) {
			switch (pengYouView.getAction()) {
			case 0:
				// Action 0 is ACTION_DOWN; touchDownX stores the raw Y of the press, and later
				// drags are measured from it.
				circleView.touchDownX = pengYouView.getRawY();
				circleView.inputFocused = true;
				circleView.blackBottomView.setVisibility(View.VISIBLE);
				break;
			case 1:
				circleView.inputFocused = false;
				circleView.touchDownY = pengYouView.getRawY();
				// Positive for a downward drag.
				float baseLine = circleView.touchDownY - circleView.touchDownX;
				String replyStruct = circleView.replyPrefix + "释放";
				if (circleView.open) {

					circleView.slideOut(circleView.refreshThreshold);
				} else {// 面板未展开时，根据滑动距离决定收回或滑出
					// For example, with halfScreenHeight 640 and scrollSpeed 100: a 700 px drag
					// slides back in at loadThreshold, a 50 px drag slides back in at
					// refreshThreshold, and a 300 px drag slides out at loadThreshold.
					if (Math.abs(baseLine) >= circleView.halfScreenHeight) {
						circleView.slideBackIn((float) circleView.loadThreshold);
					} else {
						if (Math.abs(baseLine) < circleView.scrollSpeed) {
							circleView.slideBackIn((float) circleView.refreshThreshold);
						} else {
							circleView.slideOut((float) circleView.loadThreshold);
						}
					}
				}
				break;
			case 2:
				circleView.touchDownY = pengYouView.getRawY();
				float curLine = circleView.touchDownY - circleView.touchDownX;
				if (circleView.open) {
					if (Math.abs(curLine) > circleView.pageTranslation - circleView.minPullDistance) {
						circleView.parentActivity.hideCover();
					} else {// 如果滑动距离不超过这个范围，则显示遮罩
						circleView.parentActivity.showCover();
					}
					
				} else {
					if (Math.abs(curLine) > circleView.minPullDistance) {// 滑动距离超过最小范围时显示遮罩
						circleView.parentActivity.showCover();
					} else {
						circleView.parentActivity.hideCover();
					}
				}
	
				
				// 面板未到达目标位置时，通过设置顶部Padding跟随手指移动
				int curOffsetY = circleView.getPaddingTop();
				boolean condition;
				if (circleView.open) {

					// Padding is only updated while the panel is away from its resting offset:
					// -pageTranslation when open, 0 when closed.
					condition = curOffsetY != -circleView.pageTranslation;
				} else {

					condition = curOffsetY != 0;
				}
				
				if (condition) {
					int tempTopPadding = (int) curLine;// 限制在-pageTranslation到0之间
					               
					if (!circleView.open) {
						// For example, with pageTranslation 400: a closed panel dragged 150 px
						// gets padding -250, while an open panel dragged 150 px is clamped to 0
						// and dragged -500 px is clamped to -400.
						tempTopPadding -= circleView.pageTranslation;
					}
					
					if (tempTopPadding > 0) {
						tempTopPadding = 0;
					} else if (tempTopPadding < -circleView.pageTranslation) {
						tempTopPadding = -circleView.pageTranslation;
					}

					String logOut = "tempTopPadding:" + tempTopPadding + ",main:" + circleView.pageTranslation;
					circleView.setPadding(0, tempTopPadding, 0, 0);
				}
				break;
			// Cancel and outside events change nothing, so inputFocused keeps the value set on
			// down.
			case 3:
			case 4:
			default:
				break;
			}

		}

		return hasConsumed;
	}

}

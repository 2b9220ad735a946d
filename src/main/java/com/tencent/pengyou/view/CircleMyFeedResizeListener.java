/*
 * Layout listener that posts a ResizeTask when the feed view shrinks while the input is not
 * focused and a feed is selected. The task carries the height left after the comment layout.
 */
package com.tencent.pengyou.view;

final class CircleMyFeedResizeListener implements LayoutChangeListener {
    final CircleMyFeedView feedView;

    CircleMyFeedResizeListener(CircleMyFeedView view) {
        feedView = view;
    }

    @Override
	public final void onLayoutChanged(int w, int h, int oldw, int oldh) {
        if (!feedView.inputFocused) {
            String log = "----CircleMyFeedViewOnResize w:" + w + " h:" + h +
                    " oldw:" + oldw + " oldh:" + oldh;
            if (h < oldh && feedView.selectedFeed != null) {
                // Example: h 800 shrinking from 1200, with a 100-pixel comment layout, posts a
                // height of 700.
                int newHeight = h - feedView.layoutComment.getHeight();
                feedView.requestHandler.post(new ResizeTask(this, newHeight));
            }
        }
    }
}

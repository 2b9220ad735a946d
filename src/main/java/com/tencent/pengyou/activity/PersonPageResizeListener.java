/*
 * Watches the person page's layout, and only when the height shrinks while a comment item is set
 * does it post a ListResizeTask carrying the height left above the comment layout.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.LayoutChangeListener;

final class PersonPageResizeListener implements LayoutChangeListener {
    final PersonPageNewActivity activity;

    PersonPageResizeListener(PersonPageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChanged(int w, int h, int oldw, int oldh) {
        String info = "----OnResize w:" + w + " h:" + h + " oldw:" + oldw
                + " oldh:" + oldh;
        if (h < oldh) {
            if (activity.mCommentItem != null) {
                // Example: a new height of 800 with a 120-pixel comment layout gives a topheight
                // of 680.
                final int topheight = h
                        - activity.layoutComment.getHeight();
                // Posting defers the work to a later turn of the handler's message queue instead
                // of running it inside the layout callback.
                activity.mHandler.post(new ListResizeTask(this, topheight));
            }
        }
    }
}

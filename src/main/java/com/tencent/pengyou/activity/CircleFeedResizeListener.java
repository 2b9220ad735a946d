/*
 * Layout-change listener for the circle feed page: when the view gets shorter while a comment is
 * being written, it works out a new list height and posts it to the activity's handler.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.LayoutChangeListener;

/**
 * Resize监听器
 */
final class CircleFeedResizeListener implements LayoutChangeListener {

    /**
     * 圈子动态页面
     */
    final CircleFeedActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    CircleFeedResizeListener(CircleFeedActivity activity) {
        this.activity = activity;
    }

    /**
     * 输入法弹出（resize）的监听
     */
    public final void onLayoutChanged(int w, int h, int oldw, int oldh) {
        String message = "----OnResize w:" + w + " h:" + h + " oldw:" + oldw + " oldh:" + oldh;
        // 高度变小且正在评论时，调整列表高度
        if (h < oldh && activity.mCommentItem != null) {
            // The available height minus the comment bar and the title bar; for example h 800,
            // comment bar 100 and title 80 give 620.
            int listHeight = h - activity.layoutComment.getHeight()
                    - (int) activity.getResources().getDimension(R.dimen.title_height);
            // Posting queues the resize on the handler instead of running it inside the layout
            // callback.
            activity.handler.post(new CircleFeedResizeRunnable(this, listHeight));
        }
    }
}

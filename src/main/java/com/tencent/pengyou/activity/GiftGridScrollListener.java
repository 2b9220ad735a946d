/*
 * Scroll listener for GiftSendActivity's grid. It clears the activity's bScrollIdle flag while the
 * user drags or flings, and calls onGridViewIdle when scrolling stops.
 */
package com.tencent.pengyou.activity;

import android.widget.AbsListView;

/**
 * 翻页事件处理
 */
final class GiftGridScrollListener implements AbsListView.OnScrollListener {

    private GiftSendActivity activity;
    
    GiftGridScrollListener(GiftSendActivity activity) {
        this.activity = activity;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // This listener never sets bScrollIdle back to true; on idle it only calls
            // onGridViewIdle.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                activity.onGridViewIdle();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (activity.bScrollIdle) {
                    activity.bScrollIdle = false;
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                activity.bScrollIdle = false;
                break;

            default:
                break;
        }
    }

    /**
     * Per-frame scroll positions are ignored; only state changes matter here.
     */
    public final void onScroll(
            AbsListView view, 
            int firstVisibleItem,
            int visibleItemCount, 
            int totalItemCount) {
    }

}

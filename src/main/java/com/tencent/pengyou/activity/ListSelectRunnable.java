/*
 * Scrolls the list of the DetailResizeListener's activity to a position captured at construction.
 */
package com.tencent.pengyou.activity;

final class ListSelectRunnable implements Runnable {
    private DetailResizeListener listener;
    private int position;

    ListSelectRunnable(DetailResizeListener paramDetailResizeListener, int paramInt) {
        this.listener = paramDetailResizeListener;
        this.position = paramInt;
    }

    @Override
    public final void run() {
        // The list is selected one row above the stored position; for example, position 5 selects
        // row 4.
        this.listener.activity.listView.setSelection(this.position - 1);
    }
}

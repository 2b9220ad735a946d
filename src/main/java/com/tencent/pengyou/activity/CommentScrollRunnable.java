/*
 * Selects the row just before the stored position in the activity's commentsListView; for example,
 * position 5 selects list index 4.
 */
package com.tencent.pengyou.activity;

final class CommentScrollRunnable implements Runnable {
    private FeedResizeListener holder;
    private int position;

    CommentScrollRunnable(final FeedResizeListener holder, final int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        this.holder.activity.commentsListView.setSelection(this.position - 1);
    }
}

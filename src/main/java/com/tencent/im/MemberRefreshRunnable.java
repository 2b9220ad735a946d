/*
 * Runnable that redraws the member grid from its adapter's current data when posted to the UI
 * thread.
 */
package com.tencent.im;

/**
 * 刷新成员列表的Runnable
 */
final class MemberRefreshRunnable implements Runnable {
    private IMChatMemberActivity activity;

    MemberRefreshRunnable(IMChatMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mChatMemberGridAdapter.notifyDataSetChanged();
    }
}

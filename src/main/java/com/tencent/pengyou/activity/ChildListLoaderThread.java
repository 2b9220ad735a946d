/*
 * Runs the activity's loadChildList on a separate thread, reading isRefresh when the thread runs,
 * not when it is built.
 */
package com.tencent.pengyou.activity;

final class ChildListLoaderThread extends Thread
{

    ChildListLoaderThread(CircleMembersQQActivity circlemembersqqactivity)
    {
        activity = circlemembersqqactivity;
    }

    @Override
    public final void run()
    {
        activity.loadChildList(activity.isRefresh);
    }

    private CircleMembersQQActivity activity;
}

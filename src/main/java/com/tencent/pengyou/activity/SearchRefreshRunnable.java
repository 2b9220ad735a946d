/*
 * Tells the search adapter that its data changed; as adapter updates require, it must be run on
 * the UI thread.
 */
package com.tencent.pengyou.activity;

final class SearchRefreshRunnable
    implements Runnable
{

    SearchRefreshRunnable(CircleMembersQQActivity circlemembersqqactivity)
    {
        activity = circlemembersqqactivity;
    }

    @Override
    public final void run()
    {
        activity.searchAdapter.notifyDataSetChanged();
    }

    private CircleMembersQQActivity activity;
}

/*
 * Redraws the member lists on the UI thread whenever any message arrives, whatever its content.
 * The main adapter is always notified, and in search mode the search adapter is too. Messages
 * after destroy are dropped.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class MemberAdapterRefreshHandler extends Handler
{

    MemberAdapterRefreshHandler(CircleMembersQQActivity circlemembersqqactivity)
    {
        activity = circlemembersqqactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(activity.isDestroy)
            return;
        if(activity.isSearchMode)
        {
            activity.adapter.notifyDataSetChanged();
            activity.searchAdapter.notifyDataSetChanged();
        } else
        {
            activity.adapter.notifyDataSetChanged();
        }
    }

    private CircleMembersQQActivity activity;
}

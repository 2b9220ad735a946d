/*
 * Refreshes the system notice screen each time it runs by calling doRefresh with 0 and then with
 * 1, in that order.
 */
package com.tencent.pengyou.activity;

final class SystemNoticeRefreshRunnable
    implements Runnable
{

    SystemNoticeRefreshRunnable(SystemNoticeActivity systemnoticeactivity)
    {
        activity = systemnoticeactivity;
    }

    @Override
    public final void run()
    {
        activity.doRefresh(0);
        activity.doRefresh(1);
    }

    private SystemNoticeActivity activity;
}

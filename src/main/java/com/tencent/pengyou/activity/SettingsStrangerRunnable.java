package com.tencent.pengyou.activity;

import com.tencent.pengyou.manager.AppSessionManager;

final class SettingsStrangerRunnable implements Runnable {
    SettingsStrangerRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Action 0 goes out when strangerEnabled is set, and 1 otherwise. The summary
        // changes before the request, and the reply goes to mSetHandler.
        if(activity.settings.strangerEnabled) {
            activity.mRequestAction = 0;
            activity.mStrangercbp.setSummary("接收陌生人消息");
            AppSessionManager.getInstance().getGroupManager().setStrangerMessageSetting(activity.mRequestAction, activity.mSetHandler);
        } else {
            activity.mRequestAction = 1;
            activity.mStrangercbp.setSummary("屏蔽陌生人消息");
            AppSessionManager.getInstance().getGroupManager().setStrangerMessageSetting(activity.mRequestAction, activity.mSetHandler);
        }
    }

    private SettingsActivity activity;
}

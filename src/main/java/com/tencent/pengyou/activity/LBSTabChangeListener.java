/*
 * On each TabHost tab change, hands the new tab's id string unchanged to LBSTabActivity.getPage.
 */
package com.tencent.pengyou.activity;

import android.widget.TabHost;

final class LBSTabChangeListener implements TabHost.OnTabChangeListener {
    private LBSTabActivity activity;

    LBSTabChangeListener(LBSTabActivity paramLBSTabActivity) {
        this.activity = paramLBSTabActivity;
    }

    @Override
    public final void onTabChanged(String paramString) {
        this.activity.getPage(paramString);
    }
}

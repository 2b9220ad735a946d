/*
 * Switches LBSTabActivity between its two tabs. The person tab maps to index 0 and the location
 * tab to index 1; clicks on any other view are ignored.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class LbsTabClickListener implements View.OnClickListener {
    private LBSTabActivity activity;

    LbsTabClickListener(LBSTabActivity paramLBSTabActivity) {
        this.activity = paramLBSTabActivity;
    }

    @Override
    public final void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.tab_lbs_person:
                this.activity.setTab(0);
                break;
            case R.id.tab_lbs_location:
                this.activity.setTab(1);
                break;
            default:
                break;
        }
    }
}

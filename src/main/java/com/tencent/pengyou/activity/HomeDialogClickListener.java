/*
 * Click handler that dismisses the home screen's chirp guide dialog, identified by
 * HomeActivity.DLG_CHIRP_GUIDE, on any click of its view.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class HomeDialogClickListener implements View.OnClickListener {
    private HomeActivity activity;

    HomeDialogClickListener(HomeActivity paramHomeActivity) {
        this.activity = paramHomeActivity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.dismissDialog(HomeActivity.DLG_CHIRP_GUIDE);
    }
}

/*
 * When a dialog closes, stores false under the "fresh_guide_chirp" preference key through
 * ConfigPrefs, so the flag is cleared however the dialog was dismissed.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.manager.ConfigPrefs;

final class HomeDismissListener implements DialogInterface.OnDismissListener {
    private HomeActivity activity;

    HomeDismissListener(HomeActivity paramHomeActivity) {
        this.activity = paramHomeActivity;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface) {
        ConfigPrefs.getInstance().putBoolean2("fresh_guide_chirp", false);
    }
}

/*
 * Handles the OK and cancel buttons of the time range dialog. OK reads the current hour from both
 * pickers, closes the dialog, saves the range through activity.settings, refreshes the displayed
 * period and sets hasChanged. Cancel only closes the dialog.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class SettingsTimeClickListener implements View.OnClickListener {
    SettingsTimeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_setting_time_ok:
                // Only whole hours are read, and no order is enforced, so a start of 22 and an end
                // of 7 are saved exactly as given.
                int startHour = activity.startTimePicker.getCurrentHour();
                int endHour= activity.endTimePicker.getCurrentHour();
                activity.dialog.dismiss();
                activity.settings.saveImTimeRange(activity, startHour, endHour);
                activity.showTimePeriodText();
                activity.hasChanged = true;
                break;
            case R.id.im_setting_time_cancel:
                activity.dialog.dismiss();
                break;
            default:
                break;
        }
    }

    private SettingsActivity activity;
}

/*
 * Switches location on or off for the mood post, using stored settings.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PublishMoodLbsToggleListener implements View.OnClickListener {
    
    private PublishMoodActivity activity;
    
    PublishMoodLbsToggleListener(PublishMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When lbsenable is true, location stops. Otherwise it starts directly only if
        // lbsconfirmed plus this uin is true; if not, dialog 2 is shown.
        if (activity.mSetting.getBoolean2("lbsenable", false) == true) {
            activity.stopLocation();
        } else {
            if (activity.mSetting.getBoolean2("lbsconfirmed" + activity.uin, false) == false) {
                activity.showDialog(2);
            } else {
                activity.startLocation();
            }
        }
    }

}

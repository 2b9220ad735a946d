/*
 * Toggles location for CirclePublishMoodActivity. If the lbsenable setting is on, location stops.
 * Otherwise location starts only when this user has confirmed, and dialog 2 is shown first when
 * they have not.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class LbsToggleClickListener implements View.OnClickListener {
    private CirclePublishMoodActivity moodActivity;

    LbsToggleClickListener(CirclePublishMoodActivity activity) {
        this.moodActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.moodActivity.mSetting.getBoolean2("lbsenable", false)) {
            this.moodActivity.stopLocation();
        } else if (!this.moodActivity.mSetting.getBoolean2("lbsconfirmed" + this.moodActivity.uin, false)) {
            this.moodActivity.showDialog(2);
        } else {
            this.moodActivity.startLocation();
        }
    }
}

/*
 * Dialog button listener that puts the normal icon back on the activity's location button,
 * whichever button was pressed.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.R;

final class LbsIconResetListener implements DialogInterface.OnClickListener {
    private CirclePublishMoodActivity moodActivity;

    LbsIconResetListener(CirclePublishMoodActivity activity) {
        this.moodActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.moodActivity.btnLbs.setImageDrawable(this.moodActivity.getResources().getDrawable(R.drawable.mood_lbs_normal));
    }
}

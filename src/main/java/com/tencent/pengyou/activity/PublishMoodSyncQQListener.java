/*
 * Flips the stored bSyncQQ flag and swaps the button image to match.
 */
package com.tencent.pengyou.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.pengyou.R;

final class PublishMoodSyncQQListener implements View.OnClickListener {

    private PublishMoodActivity activity;
    
    PublishMoodSyncQQListener(PublishMoodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        if (activity.mSetting.getBoolean2("bSyncQQ", false) == true) {
            activity.mSetting.putBoolean2("bSyncQQ", false);
            activity.syncQQ.setImageResource(R.drawable.publish_mood_synqq_unselect);
        } else {
            activity.mSetting.putBoolean2("bSyncQQ", true);
            activity.syncQQ.setImageResource(R.drawable.publish_mood_synqq_select);
            // Turning the flag on checks the FIRST_SYNCMOOD_TO_QQ counter. At 0 or 1 it is raised
            // and the hint toast is shown, so the hint appears only on the first two enables;
            // turning the flag off never shows it.
            int cout = activity.mSetting.getInt2("FIRST_SYNCMOOD_TO_QQ", 0);
            if (cout < 2) {
                cout++;
                activity.mSetting.putInt2("FIRST_SYNCMOOD_TO_QQ", cout);
                Toast mToast = Toast.makeText(activity, R.string.publish_mood_synctoqqsign, Toast.LENGTH_LONG);
                // CENTER gravity with a y offset of -120 lifts the toast 120 pixels above the
                // middle of the screen.
                mToast.setGravity(Gravity.CENTER, 0, -120);
                mToast.show();
            }
        }
    }
    
}

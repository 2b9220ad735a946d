/*
 * Toggles the AddWallMsg_bSyncMB setting on click and swaps the sync button's icon to match; this
 * is the same flag the publish listener reads when sending.
 */
package com.tencent.pengyou.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.pengyou.R;

class AddPoiSyncMbListener implements View.OnClickListener {
    
    private AddPoiWallMessageActivity activity;

    AddPoiSyncMbListener(AddPoiWallMessageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		if(activity.mSetting.getBoolean2("AddWallMsg_bSyncMB", false)){
			activity.mSetting.putBoolean2("AddWallMsg_bSyncMB", false);
			activity.syncMB.setImageResource(R.drawable.weibo_normal);
		}else {
		    activity.mSetting.putBoolean2("AddWallMsg_bSyncMB", true);
			activity.syncMB.setImageResource(R.drawable.weibo_normal_sel);
			// Turning sync on shows a centred hint toast only the first two times: the counter
			// goes 0 to 1 and then 1 to 2, after which t < 2 fails.
			int t = activity.mSetting.getInt2("FIRST_SYNCMOOD_TO_MB", 0);
			if (t < 2) {
				activity.mSetting.putInt2("FIRST_SYNCMOOD_TO_MB", ++t);
				Toast toast = Toast.makeText(activity.mContext,
						R.string.publish_mood_synctomb, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, -120);
				toast.show();
			}
		}
	}
}

/*
 * Toggles the stored AddWallMsg_bSyncQQ setting and swaps the sync icon to match. Turning sync on
 * also counts up FIRST_SYNCMOOD_TO_QQ and may show a centered hint toast.
 */
package com.tencent.pengyou.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.pengyou.R;

final class SyncQQClickListener implements View.OnClickListener {
	
	private AddPoiWallMessageActivity activity;
	
	SyncQQClickListener(AddPoiWallMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
    	if (activity.mSetting.getBoolean2("AddWallMsg_bSyncQQ", false)) {
    		activity.mSetting.putBoolean2("AddWallMsg_bSyncQQ", false);
    		activity.syncQQ.setImageResource(R.drawable.poi_sync_disable);
    	} else {
    		activity.mSetting.putBoolean2("AddWallMsg_bSyncQQ", true);
    		activity.syncQQ.setImageResource(R.drawable.poi_sync_enable);
    		int draft = 0;
    		draft = activity.mSetting.getInt2("FIRST_SYNCMOOD_TO_QQ", 0);
    		
            // The hint shows only while the count is below 2. The first two enables show it and
            // raise the count from 0 to 1, then from 1 to 2; later enables stay silent.
            if (draft < 2) {
            	activity.mSetting.putInt2("FIRST_SYNCMOOD_TO_QQ", ++draft);
                
            	Toast toast = Toast.makeText(activity.mContext, R.string.poi_publish_mood_synctoqqsign, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, -120);
                toast.show();
            }
    	}
	}
}

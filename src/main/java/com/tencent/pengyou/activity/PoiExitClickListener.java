/*
 * Confirm-button handler on the POI detail page: a poi wall sends clearFromPoi with its pid, any
 * other wall type sends clearFromEvent with its eid. Both replies go to mHandler, and the dialog
 * is dismissed and the activity finished right after sending, without waiting for a reply.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;

final class PoiExitClickListener implements DialogInterface.OnClickListener {
	
	private PoiDetailPageActivity activity;

	PoiExitClickListener(PoiDetailPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface paramDialogInterface,int paramInt) {
		// wall_type must be non-null here, since equals is called on it.
		if (activity.mPoiInfo.wall_type.equals("poi")) {
			AppSessionManager.getInstance().getSendManager().clearFromPoi(activity.mPoiInfo.poi_data.pid, activity.mHandler);
		} 
        else {
            AppSessionManager.getInstance().getSendManager().clearFromEvent(activity.mPoiInfo.event_data.eid, activity.mHandler);
            ProfileCache localProfileCache = ProfileCache.getInstance();
            String hash = localProfileCache.getHash();
            Object flagKey = "poi_event_id_" + activity.mPoiInfo.event_data.eid + ";hash=" + hash;
            // For events, a per-user preference flag keyed by event id and profile hash picks the
            // result code, 1126 when set and -1 otherwise; it is read before being removed.
            boolean checkAdd = ConfigPrefs.getInstance().getBoolean2((String)flagKey, false);
            ConfigPrefs.getInstance().remove2((String)flagKey);
            if (checkAdd) {
                activity.setResult(1126);
            } 
            else {
                activity.setResult(-1);
            }
            // Also removes the same key built with an empty hash suffix.
            ConfigPrefs.getInstance().remove2("poi_event_id_" + activity.mPoiInfo.event_data.eid + ";hash=");
        }
        paramDialogInterface.dismiss();
        
        activity.finish();

	}

}

/*
 * Opens the nearby-places list from the mood publishing screen, passing the current place, known
 * places, device data, paging flag and coordinates.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.logic.IntentHelper;

final class CirclePublishPoiClickListener implements View.OnClickListener
{
    private CirclePublishMoodActivity activity;

    CirclePublishPoiClickListener( CirclePublishMoodActivity a)
    {
    	activity = a;
    }
    @Override
    public final void onClick(View v) {
        	// Every guard must pass: location enabled in settings, a current place chosen and a
        	// non-empty place list; otherwise the tap is ignored.
        	if(activity.mSetting.getBoolean2("lbsenable", false))
        	{
        		if(activity.currentPoi!=null)
        		{
		        	if(null!=activity.mPoiList&&activity.mPoiList.size()>0)
		            {
		                byte[] deviceData = activity.locationManager.getDeviceData();
		                // Fresh device data from the locator replaces the stored copy only when
		                // non-null, so the last known data is reused otherwise.
		                if(deviceData!=null)
		                	activity.mDeviceData = deviceData;
		                Intent intent = IntentHelper.buildNearPoiListIntent(activity, activity.currentPoi, activity.mPoiList, activity.mDeviceData, activity.hasMorePoi,activity.lat, activity.lon);
		                // The screen opens only when IntentHelper returns an intent; its result
		                // comes back under request code 641.
		                if(intent!=null)
		                {
		                	activity.startActivityForResult(intent,641);
		                }
		            }
        		}
        	}
        }
	     
	
}

/*
 * Click handler that opens the nearby POI list for the mood publisher and expects a result under
 * request code 641.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.logic.IntentHelper;

final class PublishMoodPoiClickListener implements View.OnClickListener
{
	private PublishMoodActivity activity;
	
	PublishMoodPoiClickListener(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The click does nothing unless the lbsenable setting is on and both a current POI and a
		// non-empty POI list exist.
		if (activity.mSetting.getBoolean2("lbsenable", false) && activity.currentPoi != null && activity.mPoiList != null && activity.mPoiList.size() > 0)
		{
			byte[] data = activity.locationManager.getDeviceData();
			// If the device data read returns null, the value stored earlier is passed on instead.
			if (data != null) activity.mDeviceData = data;

			Intent intent = IntentHelper.buildNearPoiListIntent(activity,
					activity.currentPoi, activity.mPoiList, activity.mDeviceData, activity.hasMorePoi, activity.lat, activity.lon);
			if (intent != null)
			{
				activity.startActivityForResult(intent, 641);
			}
		}
	}
}

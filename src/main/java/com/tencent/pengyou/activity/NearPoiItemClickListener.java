/*
 * Handles a tap on a place row, reading the POIInfo from the row's tag. When opened from mood
 * publishing it returns the place as the activity result. When opened from the friend feed it
 * starts the mood publish screen with the chosen place, the list, the device data and the more
 * flag. In both cases the list screen then finishes.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cannon.POIInfo;

import java.util.ArrayList;
import java.util.List;

final class NearPoiItemClickListener implements AdapterView.OnItemClickListener {
	private NearPoiListActivity activity;
	
	NearPoiItemClickListener(NearPoiListActivity a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		POIInfo tempPoi = (POIInfo) v.getTag();
		// A row with no POIInfo tag, or an mTypeFrom matching neither case, does nothing and
		// leaves the screen open.
		if (tempPoi != null) {
			Intent intent = new Intent();
			switch (activity.mTypeFrom) {
			case NearPoiListActivity.TYPE_FROM_PUBLISH_MOOD_ACTIVITY:
				intent.putExtra("selectedPoi", tempPoi);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				break;
			case NearPoiListActivity.TYPE_FROM_FRIEND_FEED_ACTIVITY:
				// The current place is put back at the head of the list when it is missing, so the
				// next screen receives it first.
				if (activity.mPoiList != null && activity.currentPoi != null
						&& !activity.mPoiList.contains(activity.currentPoi)) {
					activity.mPoiList.add(0, activity.currentPoi);
				}
				intent = fetchLocatedIntent(tempPoi, activity.mPoiList,
						activity.mDeviceData, activity.mHasMore);
				activity.startActivity(intent);
				activity.finish();
				break;
			default:
				break;
			}
		}
	}
	
	private Intent fetchLocatedIntent(POIInfo tempPoi, List<POIInfo> poiList,
			byte[] deviceData, boolean hasMore) {
		Intent intent = new Intent(activity, PublishMoodActivity.class);
		intent.putExtra("from", "from_poi_list");
		intent.putExtra("currentPoi", tempPoi);
		// This cast throws ClassCastException unless mPoiList is an ArrayList at run time.
		intent.putExtra("poilist", (ArrayList<POIInfo>) poiList);
		intent.putExtra("devicedata", deviceData);
		intent.putExtra("hasmore", hasMore);
		return intent;
	}
}

/*
 * Handles replies for the nearby-places screen: each message first closes the verifying dialog,
 * clears the loading flag and hides the progress bar, then acts by result code and command name. A
 * successful nearby-place reply adds a page of places and replaces the event list; a successful
 * password check marks the event as verified, stores that in settings and opens its detail page.
 * Failures and timeouts only show a toast.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cannon.EventData;
import cannon.POIInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.qqservice.sub.wup.model.NearPoiList;

import java.util.ArrayList;
import java.util.Iterator;

final class LocationLBSHandler extends Handler {
	private LocationLBSActivity activity;

	LocationLBSHandler(LocationLBSActivity a) {
		activity = a;
	}

	public final void handleMessage(Message message) {
		// Replies that arrive after the activity is destroyed are dropped, so no view is touched.
		if(!activity.isDestroy)
		{
			activity.dismissVerifyingDialog();
            activity.mIsLoading = false;
            activity.mLocationProgressLayout.setVisibility(View.GONE);
	        // A missing cmd fails both command checks below, so a success message without one only
	        // goes through the shared reset and the final steps.
	        String cmd = (String)message.getData().get("cmd");
	        switch(message.what)
	        {
	        case 1:
                if("PengyouSvc.FSgetNearPoiList".equals(cmd))
                {
                	long end = System.currentTimeMillis();
                	String endTime = "2.4附近地点定位结束时间："+end;
                	
                	String costTime = "2.4附近地点耗时:"+(end-activity.mParent.startLocationTime);
                    
                	NearPoiList poiList = (NearPoiList) message.obj;
                	ArrayList<POIInfo> infoList = poiList.poiInfos;
                	
                    // Paging example: page 0 with total_page 3 sets mPOIHasMore true (0 < 2) and
                    // mLocationCurPageNum to 1; page 2 with total_page 3 sets it false (2 < 2
                    // fails) and the counter to 3.
                    int page = poiList.page;
                    int currentTag = page;
                    int total_page = poiList.total_page;
                    if ((infoList != null) && (infoList.size() > 0)) {
                        // The list is cleared only while the page counter is 0, so a first page
                        // replaces the rows and later pages append.
                        if (activity.mLocationCurPageNum == 0) {
                            activity.mLocationList.clear();
                        }
                        activity.mLocationList.addAll(infoList);
                        activity.mLocationListAdapter.notifyDataSetChanged();
                        activity.mIsGetNearLocation = true;
                        activity.mPOIHasMore = (currentTag < total_page - 1);
                        currentTag++;
                        activity.mLocationCurPageNum = currentTag;
                    } else {
                        // An empty or missing page leaves the list, the page counter and
                        // mPOIHasMore unchanged and shows the refresh-fail toast.
                        if (activity.mLocationCurPageNum > 0)
                            activity.appEntity.showToastRes(R.string.toast_refresh_fail);
                        else
                            activity.appEntity.showToastRes(R.string.toast_refresh_fail);
                    }
                    // Events are not paged: each reply replaces the whole event list, and a null
                    // events field leaves it empty.
                    activity.mLocationActivityList.clear();
                    if(poiList.events!=null)
                    {
                        activity.mLocationActivityList.addAll(poiList.events);
                    }
                    activity.addEventData();
                	activity.mLocationListView.stopLoadMore();
                }else if("PengyouSvc.FSverifyPoiPartyPassword".equals(cmd))
                {
                	String hash = ProfileCache.getInstance().getHash();
                    // The settings key joins the event id and the current profile hash, so the
                    // verified mark is kept per event and per hash.
                    activity.mSetting.putBoolean2("poi_event_id_" + activity.eventData.eid + ";" + "hash=" + hash, true);
                	Iterator<EventData> itr = activity.mLocationActivityList.iterator();
                	// Only the verified event in the list is marked as needing no password.
                	while(itr.hasNext())
                	{
                		EventData event = itr.next();
                		// The ids are compared through String.valueOf, so the match is made on
                		// their text form.
                		if(String.valueOf(event.eid).equals(String.valueOf(activity.eventData.eid)))
                			event.need_pwd=0;
                	}
                    Intent intent = new Intent(activity, PoiDetailPageActivity.class);
                    Bundle bundle = new Bundle();
                    if(activity.eventData!=null)
                    	bundle.putSerializable("selectedEvent", activity.eventData);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 100);
                }
                break;
            case -100:
            	// For a password check the server text is shown by itself; for other commands it
            	// follows the refresh-fail text; with no text, the plain refresh-fail message is
            	// used.
            	if(message.obj!=null)
				{
                    if("PengyouSvc.FSverifyPoiPartyPassword".equals(cmd))
                    {
                        activity.toast((String)message.obj);
                    } else
                    {
                        activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String)message.obj);
                    }				
				}else
				{
					activity.toast(R.string.toast_refresh_fail);
				}
                break;
            case -101:
                // A timeout shows the load-more timeout text for every command, the password check
                // included.
                activity.toast(R.string.toast_load_more_timeout);
                break;
	        }
	        // These run for every code, unlisted ones too, so pull-to-load follows the latest
	        // mPOIHasMore and onLoad is called even after an error.
	        activity.mLocationListView.setPullLoadEnable(activity.mPOIHasMore);
            activity.onLoad();
		}
	}
}

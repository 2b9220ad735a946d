/*
 * Drives location and nearby-place lookup for PublishMoodActivity. Code 1002 (location found)
 * requests the near-POI list. A successful reply stores the list and coordinates, selects the
 * first place and records whether more pages exist. Failure, timeout, an empty list or code 1001
 * (location failed) toast and stop locating. Codes 1, -100 and -101 for other commands are ignored
 * while the activity is alive. Code 10000 re-enables the editor and opens the keyboard.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.POIInfo;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.NearPoiList;

final class PublishPoiHandler extends Handler
{
	private PublishMoodActivity activity;
	
	PublishPoiHandler(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		// After destroy only code 1 of a command other than the near-POI list still toasts publish
		// success; all else is dropped.
		if (activity.isDestroy)
		{
			// After destroy, only code 1 of a command other than the near-POI list still toasts
			// publish success; everything else is dropped.
			if (1 == msg.what && !"PengyouSvc.FSgetNearPoiList".equals(msg.getData().get("cmd")))
			{
				activity.toast(R.string.publish_mood_success);
			}
			return;
		}
		// The command name is read from the message's data bundle and tells which request this
		// reply answers.
		String cmd = (String)(msg.getData().get("cmd"));
		switch (msg.what)
		{
		case 1: // success
			if ("PengyouSvc.FSgetNearPoiList".equals(cmd))
			{
				long endCostTime = System.currentTimeMillis();
				String strLog = "2.4写说说拉地点定位结束时间：" + endCostTime;
				strLog = "2.4写说说拉地点耗时:" + (endCostTime - activity.startLocationTime);
				int pageNumNow = 0;
				int pageNumTotal = 0;
				// A success for this command must carry a NearPoiList in obj.
				NearPoiList nearPoiList = (NearPoiList)msg.obj;
				activity.mPoiList = nearPoiList.poiInfos;
				activity.lon = nearPoiList.posx;
				activity.lat = nearPoiList.posy;
				pageNumNow = nearPoiList.page;
				pageNumTotal = nearPoiList.total_page;
				if (activity.mPoiList == null || activity.mPoiList.size() <= 0)
				{
					activity.toast("POI列表为空");
					activity.stopLocation();
					break;
				}
				// The first entry becomes the selected place.
				activity.currentPoi = (POIInfo)activity.mPoiList.get(0);
				activity.setLocationInfo(activity.currentPoi);
				// More pages remain while the current page is below the total; page 1 of 3 sets
				// true, and page 3 of 3 sets false.
				activity.hasMorePoi = pageNumNow < pageNumTotal;
			}
			break;
		case -100: // failure
			if ("PengyouSvc.FSgetNearPoiList".equals(cmd))
			{
				activity.toast("无法获取POI列表，失败");
				activity.stopLocation();
			}
			break;
		case -101: // timeout
			if ("PengyouSvc.FSgetNearPoiList".equals(cmd))
			{
				activity.toast("无法获取POI列表,超时");
				activity.stopLocation();
			}
			break;
		case 1001: // location failed
			activity.toast("无法获取您的位置");
			activity.stopLocation();
			break;
		case 1002: // location found
			activity.getNearPoiList();
			break;
		case CHANGE_FOCUSABLE:
			activity.edit.setFocusable(true);
			activity.edit.setFocusableInTouchMode(true);
			activity.edit.setCursorVisible(true);
			activity.edit.setClickable(true);
			activity.edit.setEnabled(true);
			// The editor is fully enabled, its text is reset to itself and focus is requested
			// before the keyboard is asked for with flag 2 (SHOW_FORCED).
			activity.edit.setText(activity.edit.getText());
			activity.edit.requestFocus();
			activity.imm.showSoftInput(activity.edit, 2);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Message code for re-enabling the editor; 10000 differs from every reply and location code
	 * handled above.
	 */
	private final static int CHANGE_FOCUSABLE = 10000;
}

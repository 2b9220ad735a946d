/*
 * Main-thread handler for the nearby-places screen. Code 1 with the FSgetNearPoiList command
 * carries a page of places: the first page sets the current place and the list, and later pages
 * are appended. It then records the returned coordinates and the paging state. Codes -100 and -101
 * report a failure or a timeout and restore the footer, and 1001 shows the downloaded map or hides
 * the map view.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cannon.POIInfo;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.NearPoiList;

import java.util.ArrayList;

final class NearPoiHandler extends Handler {
	private NearPoiListActivity activity;

	NearPoiHandler(NearPoiListActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A destroyed screen ignores results, and its flags and dialog are left unchanged.
		if (activity.isDestroy) {
			return;
		}
		activity.isFinishActivity = false;
		activity.closeMsgDialog();
		Bundle data = msg.getData();
		// The cmd string from the message bundle routes code 1; a reply with any other command is
		// skipped.
		String cmd = (String) data.get("cmd");
		switch (msg.what) {
		case 1:
			if ("PengyouSvc.FSgetNearPoiList".equals(cmd)) {
				long endLocationTime = System.currentTimeMillis();
				String endTimeText = "poi列表，拉地点定位结束时间：" + endLocationTime;
				String costText = "poi列表，拉地点耗时:" + (endLocationTime - activity.startLocationTime);
				NearPoiList rsp = (NearPoiList) msg.obj;
				ArrayList<POIInfo> tPois = rsp.poiInfos;
				int pageNum = rsp.page;
				int totalPageNum = rsp.total_page;

				// posy becomes lat and posx becomes lon, the coordinates that the map download
				// uses.
				activity.lat = rsp.posy;
				activity.lon = rsp.posx;

				if (tPois != null && tPois.size() > 0) {
					// Only the first page, with no current place yet, initialises the screen;
					// every later page takes the append branch.
					if (activity.currentPoi == null && activity.mCurPageNum == 0) {
						activity.currentPoi = tPois.get(0);
						activity.initData(tPois);

					} else {
						activity.mPoiList.addAll(tPois);
						activity.mAdapter.notifyDataSetChanged();
					}
				} else {
					activity.toast(R.string.toast_load_more_fail);
				}
				// Example: page 2 of a total of 3 gives mHasMore true and mCurPageNum 3, while
				// page 3 of 3 gives mHasMore false.
				activity.mHasMore = pageNum < totalPageNum;
				activity.setFooterBar(activity.mHasMore);
				activity.mCurPageNum = pageNum + 1;
			}
			break;
		case -100:
			if (msg.obj != null) {
				activity.toast(activity.getString(R.string.toast_load_more_fail) + ":"
						+ (String) msg.obj);
			} else {
				activity.toast(R.string.toast_load_more_fail);
			}
			// The footer is restored from the previous mHasMore value, since a failed load changes
			// no paging state.
			activity.setFooterBar(activity.mHasMore);
			break;
		case -101:
			activity.toast(R.string.toast_load_more_timeout);
			activity.setFooterBar(activity.mHasMore);
			break;
		case 1001:
			if (activity.bitmap != null) {
				activity.mMapView.setImageBitmap(activity.bitmap);
				activity.mMapView.setVisibility(View.VISIBLE);
			} else {
				activity.mMapView.setVisibility(View.GONE);
			}
			break;
		}
	}
}

/*
 * Background thread that builds a map image URL from the POI's coordinates, downloads the bitmap
 * into the activity's mapBitmap, and only then sends message 100 to mHandler, so the handler is
 * notified after the field is assigned.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.qqservice.sub.pengyou.model.PoiWallDetailInfo;
import com.tencent.util.CommonUtils;

final class PoiMapLoadThread extends Thread{
	
    private PoiDetailPageActivity activity;
    private PoiWallDetailInfo info;

    PoiMapLoadThread(PoiDetailPageActivity act,PoiWallDetailInfo wall) {
        super();
        this.activity = act;
        this.info = wall;
    }    
	
    @Override
    public final void run() {
    	long lat = info.poi_data.lat;
    	long lon = info.poi_data.lon;
    	// 经纬度以百万分之一度保存
    	StringBuffer buffer = new StringBuffer();
    	buffer.append(App.getWebHost()).append("/DeMapServer.do?");
    	// Dividing by 1E06 yields degrees as a double, e.g. lon 113000000 appends 113.0; x carries
    	// longitude and y latitude.
    	buffer.append("x=").append(lon / 1E06);
    	buffer.append("&y=").append(lat / 1E06);
    	activity.mapBitmap = CommonUtils.downloadBitmap(buffer.append(App.getStoredContext().getResources().getString(R.string.poi_mapset)).toString());
    	activity.mHandler.sendEmptyMessage(100);
    }
}

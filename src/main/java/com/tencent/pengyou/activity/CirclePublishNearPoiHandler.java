/*
 * Handles messages for CirclePublishMoodActivity about the location lookup, the near-POI request
 * and the soft keyboard. The cmd string in the message data tells whether a result belongs to the
 * PengyouSvc.FSgetNearPoiList request. A successful POI result fills the activity's POI list,
 * coordinates, selected POI and more-pages flag. Failures show a toast and call stopLocation.
 * Other codes start the POI request (1002) or re-enable the editor and show the keyboard (10000).
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.POIInfo;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.NearPoiList;

final class CirclePublishNearPoiHandler extends Handler {
    private CirclePublishMoodActivity moodActivity;

    CirclePublishNearPoiHandler(CirclePublishMoodActivity activity) {
        this.moodActivity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Once the activity is destroyed, only a success result other than the near-POI list
        // still shows a toast. All other messages are dropped without touching views.
        if (this.moodActivity.isDestroy) {
            if (1 == message.what && !"PengyouSvc.FSgetNearPoiList".equals(message.getData().get("cmd"))) {
                this.moodActivity.toast(R.string.publish_mood_success);
            }
            return;
        }
        // Read from the message's data bundle; it decides whether the codes below apply to the
        // near-POI request.
        String cmd = (String) message.getData().get("cmd");
        switch (message.what) {
            // Timeout (-101) and failure (-100) act only on the near-POI request; the same codes
            // for any other cmd are ignored here.
            case -101:
                if ("PengyouSvc.FSgetNearPoiList".equals(cmd)) {
                    this.moodActivity.toast("无法获取POI列表,超时");
                    this.moodActivity.stopLocation();
                }
                return;
            case -100:
                if ("PengyouSvc.FSgetNearPoiList".equals(cmd)) {
                    this.moodActivity.toast("无法获取POI列表，失败");
                    this.moodActivity.stopLocation();
                }
                return;
            case 1:
                String str;
                if ("PengyouSvc.FSgetNearPoiList".equals(cmd)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    str = "2.4写说说拉地点定位结束时间：" + currentTimeMillis;
                    str = "2.4写说说拉地点耗时:" + (currentTimeMillis - this.moodActivity.startLocationTime);
                    NearPoiList nearPoiList = (NearPoiList) message.obj;
                    // The list and coordinates (posx to lon, posy to lat) are stored before the
                    // empty check, so an empty result still overwrites the previous values.
                    this.moodActivity.mPoiList = nearPoiList.poiInfos;
                    this.moodActivity.lon = nearPoiList.posx;
                    this.moodActivity.lat = nearPoiList.posy;
                    int page = nearPoiList.page;
                    int totalPage = nearPoiList.total_page;
                    // A null or empty list shows a toast and stops location, leaving currentPoi
                    // unchanged.
                    if (this.moodActivity.mPoiList == null || this.moodActivity.mPoiList.size() <= 0) {
                        this.moodActivity.toast("POI列表为空");
                        this.moodActivity.stopLocation();
                        return;
                    }
                    // The first POI is selected automatically and shown through setLocationInfo.
                    this.moodActivity.currentPoi = (POIInfo) this.moodActivity.mPoiList.get(0);
                    this.moodActivity.setLocationInfo(this.moodActivity.currentPoi);
                    CirclePublishMoodActivity circlePublishMoodActivity = this.moodActivity;
                    // More pages remain while page is below total_page: page 1 of 3 gives true,
                    // page 3 of 3 gives false.
                    circlePublishMoodActivity.hasMorePoi = page < totalPage;
                    return;
                }
                return;
            // Failure to get a position shows a toast and stops location.
            case 1001:
                this.moodActivity.toast("无法获取您的位置");
                this.moodActivity.stopLocation();
                return;
            case 1002:
                this.moodActivity.getNearPoiList();
                return;
            // Makes the edit field focusable, clickable and enabled again, then forces the soft
            // keyboard open; flag 2 is InputMethodManager.SHOW_FORCED.
            case 10000:
                this.moodActivity.edit.setFocusable(true);
                this.moodActivity.edit.setFocusableInTouchMode(true);
                this.moodActivity.edit.setCursorVisible(true);
                this.moodActivity.edit.setClickable(true);
                this.moodActivity.edit.setEnabled(true);
                this.moodActivity.edit.setText(this.moodActivity.edit.getText());
                this.moodActivity.edit.requestFocus();
                this.moodActivity.imm.showSoftInput(this.moodActivity.edit, 2);
                return;
            default:
                return;
        }
    }
}

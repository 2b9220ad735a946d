/*
 * Dispatches server replies for the POI detail page to the activity, choosing the action by the
 * "cmd" string in the message's data bundle. A success (what 1) routes the returned
 * PoiWallDetailInfo to the base-info, old-feed or new-feed update, or resets the edit box after a
 * forward. Failures (-100) and timeouts (-101) toast a message per command, and what 100 shows the
 * map bitmap.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.pengyou.model.PoiWallDetailInfo;

final class PoiDetailMessageHandler extends Handler {
	private PoiDetailPageActivity activity;
	PoiDetailMessageHandler(PoiDetailPageActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// Every message, whatever its code, counts requestSeq down. With requestSeq at 2, the
		// first reply leaves 1 and the header keeps loading; the second reaches 0 and stops it
		// below.
		activity.requestSeq--;
		String cmd = (String) msg.getData().get("cmd");
		// The publish dialog is dismissed for every message, including the map-image one, before
		// dispatch.
		activity.publishDialog.dismiss();
		switch (msg.what) {
		case 1:
			if ("PengyouSvc.FSgetPoiWallDetailInfo".equals(cmd)) {
				PoiWallDetailInfo data = (PoiWallDetailInfo) msg.obj;
				activity.updateBaseInfo(data);
			} else if ("PengyouSvc.FSgetOldPoiFeeds".equals(cmd)) {
				PoiWallDetailInfo data = (PoiWallDetailInfo) msg.obj;
				activity.updateOldFeeds(data);
			} else if ("PengyouSvc.FSgetNewPoiFeeds".equals(cmd)) {
				PoiWallDetailInfo data = (PoiWallDetailInfo) msg.obj;
				activity.updateNewFeeds(data);
			} else if ("PengyouSvc.FSforwardPoiMessage".equals(cmd)) {
				activity.resetEidtAndRefresh();
				activity.toast(R.string.poi_forward_success);
			}
			break;

		case -100:
			String error = "fail msg:" + (String)msg.obj + "," + msg.arg1 + "," + msg.arg2;
			if ("PengyouSvc.FSgetPoiWallDetailInfo".equals(cmd)) {
				activity.toast(activity.getString(R.string.poi_toast_refresh_fail));
				activity.loadingView.setText(activity.getString(R.string.poi_toast_refresh_fail));
			} else if (msg.obj instanceof String && !TextUtils.isEmpty((String)msg.obj)) {
				activity.toast((String)msg.obj);
				activity.loadingView.setText((String)msg.obj);
			} else {
				activity.toast(activity.getString(R.string.toast_refresh_fail));
				activity.loadingView.setText(activity.getString(R.string.toast_refresh_fail));
			}
			// A failed older-feeds load restores the normal footer that the load-more click had
			// switched to loading.
			if ("PengyouSvc.FSgetOldPoiFeeds".equals(cmd)) {
				activity.showNormalMore();
			}
			break;

		case -101:
			if ("PengyouSvc.FSgetPoiWallDetailInfo".equals(cmd)) {
				activity.toast(R.string.toast_refresh_timeout);
			} else if ("PengyouSvc.FSgetOldPoiFeeds".equals(cmd)) {
				activity.showNormalMore();
				activity.toast(R.string.poi_loading_more_failed);
			} else if ("PengyouSvc.FSgetNewPoiFeeds".equals(cmd)) {
				activity.toast(R.string.poi_loading_update_feed_failed);
			} else if ("PengyouSvc.FSforwardPoiMessage".equals(cmd)) {
				activity.toast(R.string.poi_forward_failed);
			}
			break;
		case 100:
			// Nothing is drawn while mapBitmap is null. This case falls into default, which only
			// breaks.
			if (activity.mapBitmap != null) {
				activity.mPartyImageView.setBackgroundResource(R.drawable.poi_detail_img_bg);
				activity.mPartyImageView.setImageBitmap(activity.mapBitmap);
			}
		default:
			break;

		}

		// A negative requestSeq is reset to zero, but only while the header is loading.
		if ((activity.requestSeq <= 0) && activity.mHeader.isLoading()) {
			activity.requestSeq = 0;
			activity.mHeader.stopLoading();
		}
	}
}

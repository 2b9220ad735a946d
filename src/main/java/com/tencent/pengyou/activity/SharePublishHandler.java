/*
 * Handles the share publish reply on the album detail screen. It dismisses the publish dialog, and
 * on success resets the editor with both flags false and adds a local share feed built from the
 * sent text, the photo thumbnail URLs and the label. Failures show a toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.Photo;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class SharePublishHandler extends Handler {
	private ShareAlbumDetailActivity activity;
	
	SharePublishHandler(ShareAlbumDetailActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Unlike the comment handler, nothing is shown after destroy, not even on success.
		if (activity.isDestroy) {
			return;
		}
		activity.publishDialog.dismiss();
		switch (msg.what) {
		case 1:
			activity.resetEidtAndRefresh(false, false);

			ArrayList<String> thumbInfoList = new ArrayList<String>();
			// A null photo list gives an empty thumbnail list, and the feed is still added.
			if (activity.uiShowInfo.photos != null) {
				for (Photo info : activity.uiShowInfo.photos) {
					thumbInfoList.add(info.surl);
				}
			}
			activity.makeShareFakeFeed(2, "", "",
					activity.mSendContent, thumbInfoList,
					activity.uiShowInfo.label);
			break;
		case -100:
			activity.toast(activity.getString(R.string.tab_text_share) + activity.getString(R.string.fail)
					+ ":" + (String) msg.obj);
			break;
		case -101:
			activity.toast(activity.getString(R.string.tab_text_share) + activity.getString(R.string.timeout));
			break;
		default:
			if (msg.obj != null) {
				activity.toast((activity.getString(R.string.tab_text_share) + msg.obj.toString()));
			}
			break;
		}
	}
}

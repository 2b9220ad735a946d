/*
 * Receives the share-album detail load result on the handler's thread and routes it by code: a
 * ShareInfo success goes to loadPhotoShare, and the other codes become toasts that start with the
 * getDetail text.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

final class ShareAlbumDetailHandler extends Handler {
	private ShareAlbumDetailActivity activity;
	
	ShareAlbumDetailHandler(ShareAlbumDetailActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Responses that arrive after destroy are ignored.
		if (activity.isDestroy) {
			return;
		}
		// Progress is hidden before the switch, so it also closes for a success whose payload is
		// ignored.
		if (activity.isProgressShow()) {
			activity.hideProgress();
		}

		// Only what 1 with a ShareInfo payload is loaded; every other code only shows a toast.
		switch (msg.what) {
		case 1:
			if (msg.obj != null && msg.obj instanceof ShareInfo) {
				activity.loadPhotoShare((ShareInfo) msg.obj);
			}
			break;
		case -100:
			// The cast needs msg.obj to be a String or null; null appears as the text "null" in
			// the toast.
			activity.toast(activity.getString(R.string.getDetail)
					+ activity.getString(R.string.fail) + ":"
					+ (String) msg.obj);
			break;
		case -101:
			activity.toast(activity.getString(R.string.getDetail)
					+ activity.getString(R.string.timeout));
			break;
		default:
			// Unknown codes without a payload show no toast.
			if (msg.obj != null) {
				activity.toast(activity.getString(R.string.getDetail)
						+ msg.obj.toString());
			}
			break;
		}
	}
}

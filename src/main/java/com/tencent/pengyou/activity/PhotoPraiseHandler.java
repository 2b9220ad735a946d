/*
 * Clears the activity's praising flag for every result, then shows a praise-failure toast for any
 * what other than 1.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class PhotoPraiseHandler extends Handler {
	
	private FeedPhotoPreviewActivity activity;
	
	PhotoPraiseHandler(FeedPhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.praising = false;
		switch (msg.what) {
		case 1:
			break;
		default:
			activity.toast("赞失败");
			break;
		}
		
	}
}

/*
 * Finishes a photo comment request. The publish dialog is hidden for every result, and success (1)
 * does nothing more. Other results toast server text from msg.obj when present; otherwise they
 * show a timeout message for -101 or a server-failure message.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;

final class PhotoCommentHandler extends Handler {

	private FeedPhotoPreviewActivity activity;
	
	PhotoCommentHandler(FeedPhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.publishDialog.hide();
		switch (msg.what) {
        case 1:
            break;        
        default:
            if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
            	activity.toast(msg.obj.toString());
            } else {
                boolean isTimeout = (msg.what == -101) ? true : false;
                if (isTimeout) {
                	activity.toast(R.string.comment_time_out);
                } else {
                	activity.toast(R.string.comment_server_fail);
                }
            }
            break;
		}
	}
}

/*
 * Handles the result of publishing a photo comment from PhotoDetailActivity. Once the activity is
 * destroyed, only a success toast is shown and publishDialog is left alone. Otherwise the dialog
 * is dismissed first: success toasts and calls resetEidtAndRefresh, while failure, timeout and
 * other codes toast with the tab_text_comment string as prefix.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class PhotoCommentPublishHandler extends Handler {
	private PhotoDetailActivity activity;

	PhotoCommentPublishHandler(
			PhotoDetailActivity paramPhotoDetailActivity) {
		this.activity = paramPhotoDetailActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if (this.activity.isDestroy) {
			switch (paramMessage.what) {
			default:
				break;
			case 1:
				this.activity.toast(R.string.comment_success);
			}
			return;
		}
		this.activity.publishDialog.dismiss();
		switch (paramMessage.what) {
		default:
			// Other codes toast only when obj is non-null.
			if (paramMessage.obj != null)
				this.activity.toast(this.activity
						.getString(R.string.tab_text_comment)
						+ paramMessage.obj.toString());
			break;
		case 1:
			this.activity.toast(R.string.comment_success);
			this.activity.resetEidtAndRefresh();
			break;
		case -100:
			this.activity.toast(this.activity
					.getString(R.string.tab_text_comment)
					+ this.activity.getString(R.string.fail)
					+ ":"
					+ (String) paramMessage.obj);
			break;
		case -101:
			this.activity.toast(this.activity
					.getString(R.string.tab_text_comment)
					+ this.activity.getString(R.string.timeout));
		}
	}
}

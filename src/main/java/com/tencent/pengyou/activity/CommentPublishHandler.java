/*
 * Reports the result of publishing a comment on the album detail screen: it dismisses the publish
 * dialog and, on success, resets the editor and refreshes.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class CommentPublishHandler extends Handler {
	private ShareAlbumDetailActivity activity;
	
	CommentPublishHandler(ShareAlbumDetailActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		// After destroy, the publish dialog is not dismissed and no reset or refresh runs.
		if (activity.isDestroy) {
			// 页面已销毁时仅提示评论成功
			if (msg.what == 1) {
				activity.toast(R.string.comment_success);
			}
			return;
		}
		activity.publishDialog.dismiss();
		switch (msg.what) {
		case 1:
			activity.toast(R.string.comment_success);
			activity.resetEidtAndRefresh();
			break;
		case -100:
			activity.toast(activity.getString(R.string.tab_text_comment) + activity.getString(R.string.fail)
					+ ":" + (String) msg.obj);
			break;
		case -101:
			activity.toast(activity.getString(R.string.tab_text_comment) + activity.getString(R.string.timeout));
			break;
		default:
			if (msg.obj != null) {
				// Any other code shows its obj text after the comment label, and shows no toast
				// when obj is null.
				activity.toast((activity.getString(R.string.tab_text_comment) + msg.obj.toString()));
			}
			break;
		}
	}
}

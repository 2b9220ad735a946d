/*
 * Handles comment-list replies on the album detail screen. It hides any progress indicator, loads
 * a returned ShareInfoComment on success, and otherwise shows a toast and, during a load-more,
 * turns the footer bar back on. The refresh flag is cleared after every message that is handled.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;

final class CommentListHandler extends Handler {
	private ShareAlbumDetailActivity activity;
	
	CommentListHandler(ShareAlbumDetailActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Replies that reach a destroyed screen are dropped before any view is touched, and
		// isRefresh keeps its value.
		if (activity.isDestroy) {
			return;
		}
		if (activity.isProgressShow()) {
			activity.hideProgress();
		}

		switch (msg.what) {
		case 1:
			if (msg.obj != null && msg.obj instanceof ShareInfoComment) {
				activity.loadComment((ShareInfoComment) msg.obj);
			}
			break;
		// Code -100 carries the failure reason as a String in obj; -101 is a timeout and has no
		// text.
		case -100:
			activity.toast(activity.getString(R.string.getComment)
					+ activity.getString(R.string.fail) + ":"
					+ (String) msg.obj);

			if (activity.isLoadingMore()) {
				activity.setFooterBar(true);
			}
			break;
		case -101:
			activity.toast(activity.getString(R.string.getComment)
					+ activity.getString(R.string.timeout));

			if (activity.isLoadingMore()) {
				activity.setFooterBar(true);
			}
			break;
		default:
			// For any other code, obj is shown only when it is present, but the footer is still
			// reset.
			if (msg.obj != null) {
				activity.toast(activity.getString(R.string.getComment)
						+ msg.obj.toString());
			}

			if (activity.isLoadingMore()) {
				activity.setFooterBar(true);
			}
			break;
		}

		activity.isRefresh = false;
	}
}

/*
 * Applies online album load results to the single-select screen: AlbumList data on code 1, toasts
 * on -101 and -100, and then ends the load-more state.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.AlbumList;

final class OnlineAlbumHandler extends Handler {
	private OnlineAlbumSingleSelectActivity activity;
	
	OnlineAlbumHandler(OnlineAlbumSingleSelectActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		// isLoadMore is cleared before the destroyed check, so it is reset even when the reply is
		// discarded.
		activity.isLoadMore = false;
		if (activity.isDestroy) {
			return;
		}

		if (msg.what == 1) {
			// 载入更多
			if (msg.obj instanceof AlbumList) {
				activity.updateData((AlbumList) msg.obj);
			}
		} else if (msg.what == -101) {
			activity.toast(R.string.toast_refresh_timeout);
		} else if (msg.what == -100) {
			activity.toast(activity.getString(R.string.toast_refresh_fail)
					+ ":" + (String) msg.obj);
		}

		// This runs for every non-destroyed reply, including unknown codes.
		activity.doLoadMore(false);
	}
}

package com.tencent.pengyou.activity;

import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.CircleFeedItem;

/**
 * Fake feed listener of the circle feed screen: a feed handed over for sending is sent and the
 * list refreshed; a failed send marks the matching fake feed for resending (status 13).
 */
final class CircleFeedCallback implements TaskMessageCallback {

	final CircleFeedActivity activity;

	CircleFeedCallback(CircleFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Message msg) {
		if (msg.obj instanceof CircleFeedItem) {
			activity.sendContent((CircleFeedItem) msg.obj);
		}
		// The refresh runs 500 ms later, or waits for onResume while the screen is not in front.
		activity.handler.postDelayed(new CircleFeedRefreshRunnable(this), 500L);
	}

	@Override
	public void onFailure(final Message msg) {
		// arg1 carries the request id of the fake feed; replies with no such feed change nothing.
		final CircleFeedItem feed = activity.getFakeFeedByReqid(msg.arg1);
		switch (msg.what) {
			case -100:
				if (feed != null) {
					feed.status = 13;
					activity.mAdapter.notifyDataSetChanged();
					// Error code 10501 in arg2 carries the server's own text.
					if (10501 == msg.arg2 && msg.obj != null) {
						activity.toast(msg.obj.toString());
					} else {
						activity.toast(activity.getString(R.string.comment_fail));
					}
				}
				break;
			case -101:
				if (feed != null) {
					feed.status = 13;
					activity.mAdapter.notifyDataSetChanged();
					activity.toast(activity.getString(R.string.comment_time_out));
				}
				break;
			case 10002:
				activity.mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
}

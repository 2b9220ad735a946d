/*
 * Handles the result of loading a link share's comments: a ShareInfoComment success goes to
 * loadComment, while timeout, failure and unknown codes toast a message that starts with the
 * getComment text. The progress indicator is hidden first whenever it is showing.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;

final class ShareLinkCommentLoadHandler extends Handler
{
	@Override
	public void handleMessage(Message msg) {
		// Returning here also skips the isRefresh reset at the end, so it stays set on a destroyed
		// activity.
		if (activity.isDestroy)
			return;
		if (activity.isProgressShow()) {
			activity.hideProgress();
		}
		switch (msg.what) {
		case 1:
			// A null or non-ShareInfoComment success loads nothing and leaves the footer as it is.
			if (msg.obj != null && msg.obj instanceof ShareInfoComment) {
				activity.loadComment((ShareInfoComment) msg.obj);
			}
			break;
		case -101:
			activity.toast(activity.getString(R.string.getComment) + activity.getString(R.string.timeout));
			// On every failure while paging, setFooterBar(true) is called so more can be requested
			// again.
			if (activity.isLoadingMore()) {
				activity.setFooterBar(true);
			}
			break;
		case -100:
			// The cast needs msg.obj to be a String or null; null shows as the text "null".
			activity.toast(activity.getString(R.string.getComment) + activity.getString(R.string.fail) + ":" + (String) msg.obj);
			if (activity.isLoadingMore()) {
				activity.setFooterBar(true);
			}
			break;
		default:
			// Unknown codes toast only when they carry a payload, but the footer is still restored
			// while loading more.
			if (null != msg.obj) {
				activity.toast(activity.getString(R.string.getComment) + msg.obj.toString());
			}
			if (activity.isLoadingMore()) {
				activity.setFooterBar(true);
			}
			break;
		}
		// isRefresh is cleared for every outcome, which allows the next load to start.
		activity.isRefresh = false;
	}
	
	ShareLinkCommentLoadHandler(ShareLinkDetailActivity activity)
	{
		this.activity = activity;
	}
	
	private ShareLinkDetailActivity activity;

	
}

package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.RecommentList;

/**
 * Applies a recommend-list refresh result. It stops the header spinner, clears isRefreshing,
 * stores page and totalPage on success, and toasts on failure. Every message that arrives while
 * the activity is alive ends with the load-more toggle and onLoad, whatever its code.
 */
final class RecommendRefreshHandler extends Handler {

	private RecommentlFriendActivity activity;

	RecommendRefreshHandler(RecommentlFriendActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if(activity.isDestroy)
			return;
		if (activity.mHeader.isLoading())
		{
			activity.mHeader.stopLoading();
		}
		activity.isRefreshing = false;
		switch (msg.what) {
		case 1:
			activity.recommentList = (RecommentList) msg.obj;
			activity.page = activity.recommentList.page;
			activity.totalPage = activity.recommentList.total_page;
			activity.loaddata((RecommentList) msg.obj);
			activity.mListView.stopRefresh();
			activity.adapter.notifyDataSetChanged();
			// Load-more stays on only while pages remain. For example, page 2 of 3 gives true,
			// while page 3 of 3 gives false. Failure codes keep the previous mHasMore.
			activity.mHasMore = activity.page < activity.totalPage;
			
			break;

		case -100:
			activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String) msg.obj);
			break;

		case -101:
			activity.toast(R.string.toast_refresh_timeout);
			break;
		default:
			if (msg.obj != null)
				activity.toast(msg.obj.toString());
		}
		
		activity.mListView.setPullLoadEnable(activity.mHasMore);
		activity.onLoad();
	}

}

/*
 * Applies a page of friend requests on the UI thread. Every message past the destroy check stops
 * the header spinner, clears isRefreshing and finally calls onLoad. On success it resets the
 * unread count, broadcasts an unread update, stores the page numbers, shows the rows, toggles
 * loading more on pull, and hides the parent's tip and notification. Error codes only show a
 * toast.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.FriendNoticeList;

final class FriendRequestListHandler extends Handler {
	private FriendRequestActivity activity;
	
	FriendRequestListHandler(FriendRequestActivity friendRequestActivity) {
		activity = friendRequestActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (activity.isDestroy) {
			return;
		}
		
		if (activity.mHeader.isLoading()) {
			activity.mHeader.stopLoading();
		}
		
		activity.isRefreshing = false;
		
		switch (msg.what) {
		case 1:
			
			Context context;
			context = activity;
			// The static count is zeroed before the broadcast, so receivers already see zero.
			ModuleNavActivity.friendreqCount =0;
			Intent toShowIntent = new Intent("pengyou.intent_broadcast_unread");
			toShowIntent.putExtra("para_type_unread",
					"type_unread_feed");
			context.sendBroadcast(toShowIntent);
			
			activity.friendNoticeList = (FriendNoticeList) msg.obj;
			activity.page = activity.friendNoticeList.page;
			activity.totalPage = activity.friendNoticeList.total_page;
			
			activity.loaddata((FriendNoticeList) msg.obj);
			activity.mListView.stopRefresh();
			activity.adapter.notifyDataSetChanged();
			
			// More rows load on pull only while page is below totalPage. For example, page 2 of 3
			// enables it and page 3 of 3 disables it.
			if (activity.page < activity.totalPage) {
				activity.mListView.setPullLoadEnable(true);
			} else {
				activity.mListView.setPullLoadEnable(false);
			}
			
			// When a parent is set, its friend-request tip is hidden and the notification for that
			// tab type is cancelled.
			if (activity.parent!=null) {
				activity.parent.friendreqTip.setVisibility(View.INVISIBLE);
				activity.parent.cancelNotifacition(NoticeTabActivity.TabType.FRIENDREQUEST.getValue());
			}
			
			// Drops the ignored marker for item's hash once a fresh list arrives. The loop runs
			// only when mMap is non-empty, and its first pass either removes the marker or finds
			// nothing.
			for (int i = 0; i < activity.mMap.size(); i++) {
				if (activity.mMap.containsKey(activity.item.hash) &&
						"你已忽略好友请求".equals(activity.mMap.get(activity.item.hash))) {
					activity.mMap.remove(activity.item.hash);
					break;
				}
			}
			
			break;
		case -101:
			activity.toast(R.string.toast_refresh_timeout);
			break;
		case -100:
			activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String)msg.obj);
			break;
		default:
			if (msg.obj != null) {
				activity.toast(msg.obj.toString());
			}
			break;
		}

		// onLoad runs for every outcome past the destroy check.
		activity.onLoad();
	}
}

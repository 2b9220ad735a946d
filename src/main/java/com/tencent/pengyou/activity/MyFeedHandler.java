/*
 * Handles replies to my-feed requests. Each reply is matched by arg1 against the activity's
 * mSeqMap of pending requests, and then either shows an error toast or merges the returned page
 * into mFeedList. A reply whose sequence is not in the map returns early, skipping onLoad. Handled
 * replies end with onLoad and the removal of their map entry.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.RequestState;
import com.tencent.qqservice.sub.wup.model.MyFeedList;

import java.util.ArrayList;

final class MyFeedHandler extends Handler {
	private MyFeedActivity	activity;

	MyFeedHandler(MyFeedActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		// Replies that arrive after the activity is destroyed are ignored entirely.
		if (!this.activity.isDestroy) {
			if (this.activity.isProgressShow()) {
				activity.hideProgress();
			}
			activity.mIsRefreash = false;
			switch (message.what) {
			// Every what except 1 is a failure, and -101 marks a timeout. Non-empty message text
			// is shown first; otherwise the toast is picked by load type (0 refresh, else load
			// more) and by timeout.
			default:
				if (!activity.mSeqMap.containsKey(Integer.valueOf(message.arg1))) {
					return;
				}
				boolean isTimeout;
				if (message.what == -101) {
					isTimeout = true;
				} else {
					isTimeout = false;
				}
				if ((message.obj != null) && (!TextUtils.isEmpty(message.obj.toString()))) {
					activity.toast(message.obj.toString());
				} else if (((RequestState) activity.mSeqMap.get(Integer.valueOf(message.arg1))).loadType == 0) {
					if (isTimeout) {
						activity.toast(R.string.toast_refresh_timeout);
					} else {
						activity.toast(R.string.toast_refresh_fail);
					}
				} else if (isTimeout) {
					activity.toast(R.string.toast_load_more_timeout);
				} else {
					activity.toast(R.string.toast_load_more_fail);
				}
				break;
			case 1:
				// The unread count is reset and broadcast before the sequence check, so even a
				// stale success clears it.
				ModuleNavActivity.myFeedCount = 0;
				Intent intent = new Intent();
				intent.setAction("pengyou.intent_broadcast_unread");
				intent.putExtra("para_type_unread", "type_unread_feed");
				activity.sendBroadcast(intent);
				if (!activity.mSeqMap.containsKey(Integer.valueOf(message.arg1))) {
					return;
				}
				MyFeedList list = (MyFeedList) message.obj;
				activity.mCurPageParam = list.page_param;
				RequestState requeststate = (RequestState) activity.mSeqMap.get(Integer.valueOf(message.arg1));
				ArrayList localArrayList = activity.mFeedList;
				if (requeststate.loadType == 0) {
					// When createItemList returns false, only the no-new-feed toast is shown.
					if (activity.createItemList(list.feedList, localArrayList, requeststate)) {
						activity.mListView.stopRefresh();
						activity.mAdapter.notifyDataSetChanged();
						activity.mListView.setSelection(1);
					} else {
						activity.toast(R.string.no_new_feed);
					}
					// The pull-to-load state is taken from a refresh only while still on page 1.
					if (activity.mCurPageNum == 1) {
						activity.mListView.setPullLoadEnable(list.has_more_feed);
					}
					// A refresh from source 0 chains a second refresh with argument 1.
					if (requeststate.source == 0) {
						activity.doRefresh(1);
					}
				} else if (requeststate.loadType == 1) {
					activity.createItemList(list.feedList, localArrayList, requeststate);
					activity.mAdapter.notifyDataSetChanged();
					activity.mListView.setPullLoadEnable(list.has_more_feed);
					// The page counter advances only after a successful load-more.
					activity.mCurPageNum += 1;
				}
				if (activity.parent != null) {
					activity.parent.myfeedTip.setVisibility(4);
					activity.parent.cancelNotifacition(NoticeTabActivity.TabType.MYFEED.getValue());
				}
				break;
			}
			// the request has been handled, so drop its sequence entry
			activity.onLoad();
			activity.mSeqMap.remove(Integer.valueOf(message.arg1));
		}
	}
}

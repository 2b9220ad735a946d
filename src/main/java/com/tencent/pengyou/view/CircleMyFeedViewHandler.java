/*
 * Handles the results of the feed view's fetch requests. arg1 carries a request key that selects a
 * RequestState from pendingRequests, and a message without a matching state is dropped. what 1
 * means success: the group's unread second count is cleared, the response is merged into feedList,
 * and the list is either refreshed or paged depending on loadType. Any other what is a failure,
 * which is turned into message 1 carrying a text for feedView.circleMyFeedViewHandler. The key is
 * removed from pendingRequests last, so later messages with the same key are ignored.
 */
package com.tencent.pengyou.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import circle.FetchPassiveFeedResponse;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.UnreadCounter;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.model.RequestState;

import java.util.ArrayList;

final class CircleMyFeedViewHandler extends Handler {
	
	private CircleMyFeedView feedView;
	
	CircleMyFeedViewHandler(CircleMyFeedView feedView) {
		this.feedView = feedView;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		// Once the view is destroyed, every message is ignored and its key stays in
		// pendingRequests.
		if (!feedView.destroyed) {
			if (feedView.isLoading()) {
				feedView.cancelLoadingAnimation();
			}
			// This is cleared before the key lookup, so even a message for an unknown key ends the
			// requesting state.
			feedView.requesting = false;
			
			int key = msg.arg1;
			RequestState state = (RequestState) feedView.pendingRequests.get(key);
			if (state == null) {
				return;
			}
			switch (msg.what) {
				case 1:
					try {
						UnreadCounter.getInstance().removeSecondCount(feedView.groupId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (feedView.pendingRequests.containsKey(key)) {
						FetchPassiveFeedResponse response = (FetchPassiveFeedResponse) msg.obj;
						ArrayList datas =  feedView.feedList;
						// loadType 0 only stops the refresh, redraws and scrolls to the first row
						// below the headers when fillFeedList returns true.
						if (state.loadType == 0) {
							if (CircleMyFeedView.fillFeedList(response.getData(), datas, state)) {
								feedView.listView.stopRefresh();
								feedView.adapter.notifyDataSetChanged();
								feedView.listView.setSelection(feedView.listView.getHeaderViewsCount());
							} else {
								// The "no new feed" text is sent only when the list is not already
								// at its first row.
								if (feedView.listView.getFirstVisiblePosition() != 0)
									feedView.circleMyFeedViewHandler.obtainMessage(1, feedView.getContext().getResources().getString(R.string.no_new_feed)).sendToTarget();
							}
							
							// morefeed from the response sets pull-to-load even when nothing new
							// was merged.
							feedView.listView.setPullLoadEnable(response.morefeed);
						} else if (state.loadType == 1) {
							if (CircleMyFeedView.fillFeedList(response.getData(), datas, state)) {
								feedView.adapter.notifyDataSetChanged();
								feedView.listView.setPullLoadEnable(response.morefeed);
								
								// pageNumber advances only when fillFeedList reports that a
								// load-more page was merged.
								feedView.pageNumber++;
							}
						}
						
						ReportManager.getInstance().addReport(101010L);
					} else {
						return;
					}
					break;
				default:
					// source 0 requests show no failure text.
					if (state.source == 0) {
						break;
					}
					if (feedView.pendingRequests.containsKey(key)) {
						// -101 counts as a timeout and every other failure code as a plain
						// failure. For example, what -101 with loadType 0 and no text selects
						// toast_refresh_timeout.
						boolean isTimeOut = (msg.what == -101);
						// A non-empty text carried in msg.obj is passed on as is, ahead of the
						// stock texts.
						if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
							feedView.circleMyFeedViewHandler.obtainMessage(1, msg.obj).sendToTarget();
						} else {
							if (state.loadType == 0) {
								if (isTimeOut)
									feedView.circleMyFeedViewHandler.obtainMessage(1, feedView.getContext().getResources().getString(R.string.toast_refresh_timeout)).sendToTarget();
								else
									feedView.circleMyFeedViewHandler.obtainMessage(1, feedView.getContext().getResources().getString(R.string.toast_refresh_fail)).sendToTarget();
							} else {
								if (isTimeOut)
									feedView.circleMyFeedViewHandler.obtainMessage(1, feedView.getContext().getResources().getString(R.string.toast_load_more_timeout)).sendToTarget();
								else
									feedView.circleMyFeedViewHandler.obtainMessage(1, feedView.getContext().getResources().getString(R.string.toast_load_more_fail)).sendToTarget();
							}
						}
					} else {
						return;
					}
					break;
			}
			
			// A source 0, loadType 0 request calls loadFeeds(1) before the request is finished.
			if (state.source == 0) {
				if (state.loadType == 0) {
					feedView.loadFeeds(1);
				}
			}
			feedView.stopRefreshing();
			feedView.pendingRequests.remove(key);
		}
	}
}

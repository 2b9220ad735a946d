/*
 * Merges nearby-person results into one of three lists (all, men, women). The list is chosen by
 * which pending request ID equals msg.arg1. A first page clears that list; a later page first
 * calls RemoveBottom on it. The rows are then appended, the page counter advances and the request
 * ID is reset to 0. Errors show a toast and clear the matching ID, and every path past the destroy
 * check refreshes the list data and hides the progress views.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class PersonLBSNearPersonHandler extends Handler {
	private PersonLBSActivity activity;
	
	PersonLBSNearPersonHandler(PersonLBSActivity personLbsActivity) {
		activity = personLbsActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		if (activity.isDestroy) {
			return;
		}
		
		boolean res = false;
		
		switch (msg.what) {
		case 1: {
			ArrayList tmp = (ArrayList) msg.obj;
			long networktime = System.currentTimeMillis();
			String time = "2.4附近的人定位结束时间：" + networktime;
			time = "2.4附近的人耗时:" + (networktime - activity.mParent.startLocationTime);
			
			// An empty or null result only clears the matching request ID, leaving pages and lists
			// untouched.
			if (tmp == null || tmp.size() == 0) {
				activity.toast(R.string.no_near_persons_tip);
				
				// IDs are checked in the order all, men, women. An arg1 that matches none changes
				// no ID.
				if (activity.mAllRequestID == msg.arg1) {
					activity.mAllRequestID = 0;
				} else if (activity.mManRequestID == msg.arg1) {
					activity.mManRequestID = 0;
				} else if (activity.mWomanRequestID == msg.arg1) {
					activity.mWomanRequestID = 0;
				}
				break;
			}
			
			// If no request ID matches, page stays 1 and nothing is merged.
			int page = 1;
			if (activity.mAllRequestID == msg.arg1) {
				page = activity.mAllCurrentPage;
				
				if (activity.mAllCurrentPage == 1) {
					activity.mAllList.clear();
				} else {
					activity.RemoveBottom(activity.mAllList);
				}
				
				activity.mAllList.addAll(tmp);
				activity.mAllHasMore = page > 0 ? false : true;
				// For example, a result for page 2 is appended after RemoveBottom, and the next
				// page becomes 3.
				activity.mAllCurrentPage = page + 1;
				
				activity.mAllRequestID = 0;
				activity.mIsGetNearPersonAll = true;
			} else if (activity.mManRequestID == msg.arg1) {
				page = activity.mManCurrentPage;
				
				if (activity.mManCurrentPage == 1) {
					activity.mManList.clear();
				} else {
					activity.RemoveBottom(activity.mManList);
				}
				
				activity.mManList.addAll(tmp);
				activity.mManHasMore = page > 0 ? false : true;
				activity.mManCurrentPage = page + 1;
				
				activity.mManRequestID = 0;
				activity.mIsGetNearPersonMan = true;
			} else if (activity.mWomanRequestID == msg.arg1) {
				page = activity.mWomanCurrentPage;
				
				if (activity.mWomanCurrentPage == 1) {
					activity.mWomanList.clear();
				} else {
					activity.RemoveBottom(activity.mWomanList);
				}
				
				activity.mWomanList.addAll(tmp);
				activity.mWomanHasMore = page > 0 ? false : true;
				activity.mWomanCurrentPage = page + 1;
				
				activity.mWomanRequestID = 0;
				activity.mIsGetNearPersonWoman = true;
			}
			
			// 加载的是第一页时为true
			res = page == 1;
			
			break;
		}
		default:
			// A non-blank attached message is shown first. Otherwise -101 gives the timeout toast
			// and any other code gives the failure toast.
			if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
				activity.toast(msg.obj.toString());
			} else {
				boolean istimetou = msg.what == -101 ? true
						: false;
				if (istimetou) {
					activity.toast(R.string.toast_refresh_timeout);
				} else {
					activity.toast(R.string.toast_refresh_fail);
				}
			}
			
			if (msg.arg1 == activity.mAllRequestID) {
				activity.mAllRequestID = 0;
			} else if (msg.arg1 == activity.mManRequestID) {
				activity.mManRequestID = 0;
			} else if (msg.arg1 == activity.mWomanRequestID) {
				activity.mWomanRequestID = 0;
			}
			break;
		}
		
		// res tells updateListData whether page 1 was loaded. Empty and error results pass false.
		activity.updateListData(res);
		
		// 关闭进度条
		activity.onLoad();
		activity.mPersonProgressLayout.setVisibility(View.GONE);
	}
}

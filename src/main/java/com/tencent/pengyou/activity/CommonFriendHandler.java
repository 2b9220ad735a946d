/*
 * Applies the reply to a common-friend list request to its activity. Code 1 stores the returned
 * list and its paging numbers, hands the list to loaddata, refreshes the adapter and decides
 * whether pull-to-load stays on. Codes -101, -100 and any other code only show a toast. Each
 * message that passes the destroyed check first stops the header's loading state and clears
 * isRefreshing, and always ends with onLoad.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.CommonFriendList;

final class CommonFriendHandler extends Handler
{
	@Override
	public void handleMessage(Message msg) {
		// Once the activity is destroyed nothing is touched, including the loading and refreshing
		// state.
		if (activity.isDestroy) {
			return;
		}
		
		if (activity.mHeader.isLoading()) {
			activity.mHeader.stopLoading();
		}
		
		activity.isRefreshing = false;
		
		switch (msg.what) {
		case 1:
			activity.commonFriendList = (CommonFriendList)msg.obj;
			activity.page = activity.commonFriendList.page;
		    activity.totalPage = activity.commonFriendList.total_page;
		    activity.loaddata(activity.commonFriendList);
			activity.mListView.stopRefresh();
			activity.adapter.notifyDataSetChanged();
			// Load-more stays on only while pages remain: page 2 of 3 enables it, and page 3 of 3
			// disables it.
			if(activity.page < activity.totalPage){
				activity.mListView.setPullLoadEnable(true);
			}else{
				activity.mListView.setPullLoadEnable(false);
			}
			break;
		case -101:
			activity.toast(R.string.toast_refresh_timeout);
			break;
		case -100:  
            activity.toast(activity.getString(R.string.toast_refresh_fail)+":"+(String) msg.obj);
            break;
		default:
			// Unknown codes show a toast only when they carry an object.
			if (null != msg.obj) {
				activity.toast(msg.obj.toString());
			}
			break;
		}
		activity.onLoad();
	}
	
	CommonFriendHandler(CommonFriendActivity activity)
	{
		this.activity = activity;
	}
	
	private CommonFriendActivity activity;
}

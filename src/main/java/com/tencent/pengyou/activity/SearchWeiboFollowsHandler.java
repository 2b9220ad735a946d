/*
 * Applies the reply to a Weibo follows request to its search activity. It clears the loading flag
 * and header first. A non-empty list then replaces the list data and refreshes the adapter, and
 * other outcomes show toasts. onLoad runs for every message that gets past the destroyed check.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class SearchWeiboFollowsHandler extends Handler
{
	@Override
	public void handleMessage(Message msg) {
		if (activity.mIsDestroy)
			return;
		
		activity.mIsLoading = false;
		
		if(activity.mHeader.isLoading()){
			activity.mHeader.stopLoading();
		}
			
		switch (msg.what) {
		case 1:
			if (msg.obj != null && msg.obj instanceof ArrayList) {
				ArrayList list = (ArrayList) msg.obj;
				// An empty list leaves the old data and refresh state as they were and shows no
				// toast.
				if (list.size() > 0) {
					activity.mListdata.clear();
					activity.mListdata.addAll(list);
					activity.mListView.stopRefresh();
					activity.mWeiboAdapter.notifyDataSetChanged();
				}
			}else{
				// The no-follows toast appears only when the result is null or not a list.
				activity.appEntity.showToast(activity.getString(R.string.searchweibo_nofollows));
			}
			break;
		case -101:
			activity.appEntity.showToast(activity.getString(R.string.timeout));
			break;
		case -100:
			String str = (String)msg.obj;
			// Error text containing 1002 gets a fixed message asking the user to open a Weibo
			// account or try later, instead of the raw error.
			if(str!=null && str.contains("1002")){
				activity.appEntity.showToast(activity.getString(R.string.toast_refresh_fail)+":您尚未开通腾讯微博，或者网络故障，请开通腾讯微博或稍后尝试。");
			}else{
				activity.appEntity.showToast(activity.getString(R.string.toast_refresh_fail)+":"+(String) msg.obj);
			}
            break;
		default:
			break;
		}
		activity.onLoad();
	}
	
	SearchWeiboFollowsHandler(SearchWeiboActivity activity)
	{
		this.activity = activity;
	}
	
	private SearchWeiboActivity activity;

	
}

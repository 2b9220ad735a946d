/*
 * Receives a page of workmate search results. After clearing isRefreshing and the header's loading
 * state, a success stores the SearchProfileList, records cmp_page_total as totalPage and hands the
 * list to loaddata. It then enables pull-to-load only while more pages remain, and failures toast.
 * onLoad runs at the end of every path except a success with a null obj, which returns early.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.SearchProfileList;

final class SearchResultHandler extends Handler
{

	private SearchWorkmateActivity activity;
	
	SearchResultHandler(SearchWorkmateActivity act)
	{
		activity = act;
	}
	
	@Override
	public final void handleMessage(Message message)
    {
        if (activity.isDestroy)
        {
            return;
        }
        activity.isRefreshing = false;
        if (activity.mHeader.isLoading())
			activity.mHeader.stopLoading();
        switch (message.what)
        {
        case -101: 
            activity.toast(R.string.toast_refresh_timeout);
            break;
        case -100:
        	activity.toast(activity.getString(R.string.toast_refresh_fail)  +":"+(String)message.obj);
            break;
        case 1:
            if (message.obj != null)
            {
            	activity.searchprofileList = (SearchProfileList)message.obj;
                // Null profiles or a page total of 0 count as no match: totalPage keeps its
                // earlier value and the not-found toast shows, but loaddata still runs.
                if (activity.searchprofileList.profiles != null && activity.searchprofileList.cmp_page_total != 0)
                {
                    activity.totalPage = activity.searchprofileList.cmp_page_total;
                } else
                {
                    activity.appEntity.showToast(activity.getText(R.string.search_notfound_workmate));
                }
                
                activity.loaddata((SearchProfileList)message.obj);
                activity.mListView.stopRefresh();
                activity.adapter.notifyDataSetChanged();
                
                // With page 2 and totalPage 3, loading more stays enabled; at page 3 it is turned
                // off.
                if (activity.page < activity.totalPage)
                    activity.mListView.setPullLoadEnable(true);
                else
                	activity.mListView.setPullLoadEnable(false);
            } else
            {
                return;
            }
            break;
            
        default:
        	if(message.obj!=null)
        		activity.toast(message.obj.toString());
            break;
        }
        activity.onLoad();
    }
}

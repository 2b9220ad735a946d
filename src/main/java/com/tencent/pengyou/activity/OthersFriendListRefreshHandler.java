/*
 * Handles the reply to a refresh of another user's friend list. For every code it stops the header
 * spinner and ends the refreshing state, and after the switch it calls onLoadFinished. On success
 * it stores the list and its paging, loads it into the adapter and sets pull-to-load-more by
 * whether more pages remain.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.GuestFriendList;

final class OthersFriendListRefreshHandler extends Handler {
    
    private OthersAllFriendActivity activity;
    
    OthersFriendListRefreshHandler(OthersAllFriendActivity a) {
        activity = a;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        if( activity.isDestroy ) {
            return;
        }
        
        if(activity.mHeader.isLoading()){
            activity.mHeader.stopLoading();
        }
        
        //结束刷新状态
        activity.isRefreshing = false;
        
        switch (msg.what) {
            case 1: {
                // On success, msg.obj must be a GuestFriendList.
                activity.guestFriendList = (GuestFriendList)msg.obj;
                activity.page = activity.guestFriendList.page;
                activity.totalPage = activity.guestFriendList.total_page;
                
                activity.loaddata(activity.guestFriendList);
                // stopRefresh is called only on success; failure codes leave the list's pull state
                // as it is.
                activity.mListView.stopRefresh();
                activity.adapter.notifyDataSetChanged();
                // For example, page 2 of 3 enables loading more, while page 3 of 3 disables it.
                if(activity.page < activity.totalPage) {
                    activity.mListView.setPullLoadEnable(true);
                } else {
                    activity.mListView.setPullLoadEnable(false);
                }
                break;
            }
            
            case -101:
                activity.toast(R.string.toast_refresh_timeout);
                break;
                
                
            case -100:
                // On this failure, msg.obj must be a String for the cast.
                activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String)msg.obj);
                break;
                
            default:
                if(null != msg.obj) {
                    activity.toast(msg.obj.toString());
                }
                break;
        }
        activity.onLoadFinished();
    }
}

/*
 * Merges nearby-people search results into one of three paged lists (all, men, women). The list is
 * chosen by which pending request ID equals msg.arg1. Page 1 replaces the list; later pages drop
 * the bottom row with RemoveBottom and then append. Each message that reaches the switch ends with
 * onLoad, updateListData and hiding the progress layout.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.R;

import java.util.ArrayList;

/**
 * 获取附近的人的返回处理
 */
final class PersonSearchResultHandler extends Handler {
	
	private PersonLBSSearchActivity activity;
	
	PersonSearchResultHandler(PersonLBSSearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
	        return;
        }
        
        // isFirstPage stays false for empty results and errors, so updateListData is told the data
        // is not a fresh first page.
        boolean isFirstPage = false;
        
        switch (msg.what) {
            case 1:
            
                ArrayList list = (ArrayList) msg.obj;
                if (list != null && list.size() != 0) {
                    int pageNo = 1;
                    // Example: if mAllCurrentPage is 2 and arg1 equals mAllRequestID, the bottom
                    // row is removed, the new rows are appended, mAllCurrentPage becomes 3, and
                    // isFirstPage is false.
                    if(activity.mAllRequestID == msg.arg1){
                        pageNo = activity.mAllCurrentPage;
                        if(activity.mAllCurrentPage == 1){
                            activity.mAllList.clear();
                        }else{
                            activity.RemoveBottom(activity.mAllList);
                        }
                        activity.mAllList.addAll(list);
                        // hasMore is true only when pageNo is 0 or below; any positive page number
                        // sets it to false.
                        activity.mAllHasMore = (pageNo > 0) ? false : true;
                        activity.mAllCurrentPage = pageNo + 1;
                        activity.mAllRequestID = 0;
                        activity.mIsGetNearPersonAll = true;
                    }else if(activity.mManRequestID == msg.arg1){
                        pageNo = activity.mManCurrentPage;
                        if(activity.mManCurrentPage == 1){
                            activity.mManList.clear();
                        }else{
                            activity.RemoveBottom(activity.mManList);
                        }
                        activity.mManList.addAll(list);
                        activity.mManHasMore = (pageNo > 0) ? false : true;
                        activity.mManCurrentPage = pageNo + 1;
                        activity.mManRequestID = 0;
                        activity.mIsGetNearPersonMan = true;
                    }else if(activity.mWomanRequestID == msg.arg1){
                        pageNo = activity.mWomanCurrentPage;
                        if(activity.mWomanCurrentPage == 1){
                            activity.mWomanList.clear();
                        }else{
                            activity.RemoveBottom(activity.mWomanList);
                        }
                        activity.mWomanList.addAll(list);
                        activity.mWomanHasMore = (pageNo > 0) ? false : true;
                        activity.mWomanCurrentPage = pageNo + 1;
                        activity.mWomanRequestID = 0;
                        activity.mIsGetNearPersonWoman = true;
                    }
                    // If arg1 matches none of the three IDs, the lists are untouched but pageNo is
                    // still 1, so isFirstPage becomes true.
                    isFirstPage = pageNo == 1;
                } else {
                	// A null or empty list shows the no-nearby-people tip and resets the matching
                	// request ID without touching the list.
                	activity.toast(R.string.no_near_persons_tip);
                	if(activity.mAllRequestID == msg.arg1){
                        activity.mAllRequestID = 0;
                    }else if(activity.mManRequestID == msg.arg1){
                        activity.mManRequestID = 0;
                    }else if(activity.mWomanRequestID == msg.arg1){
                        activity.mWomanRequestID = 0;
                    }
                }
                break;
            default:

                // Server text in msg.obj takes priority. Without it, what -101 shows the timeout
                // toast and any other code shows the refresh-failure toast.
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                	activity.toast(msg.obj.toString());
                } else {
                    boolean isTimeout = (msg.what == -101) ? true : false;
                    if (isTimeout) {
                    	activity.toast(R.string.toast_refresh_timeout);
                    } else {
                    	activity.toast(R.string.toast_refresh_fail);
                    }
                }
            	// Resets the matching request ID to 0, as the success and empty paths do.
            	int requestID = msg.arg1;
            	if(requestID == activity.mAllRequestID){
            		activity.mAllRequestID = 0;
            	}else if(requestID == activity.mManRequestID){
            	    activity.mManRequestID = 0;
            	}else if(requestID == activity.mWomanRequestID){
                	activity.mWomanRequestID = 0;
                }
                break;
        }
        
        activity.onLoad();
        activity.updateListData(isFirstPage);
        activity.mPersonProgressLayout.setVisibility(View.GONE);
    }
}

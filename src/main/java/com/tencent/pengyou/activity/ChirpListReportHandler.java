/*
 * Handles the results of a chirp feed request. On success it merges the returned feeds into the
 * activity's list, re-sorts and redraws it, and saves stored items; the two error codes show
 * toasts. Messages without an object are ignored, including error messages.
 */
package com.tencent.pengyou.activity;

import RalleRo.ChirpFeedsResponse;
import RalleRo.FeedsItem;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class ChirpListReportHandler extends Handler{
	private ChirpListActivity activity;
    
	ChirpListReportHandler(ChirpListActivity activity){
		this.activity = activity;
	}
	@Override
    public final void handleMessage(Message msg) {
        if (msg == null || msg.obj == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // Only a ChirpFeedsResponse is merged; any other object under code 1 is ignored.
                if (msg.obj instanceof ChirpFeedsResponse) {
                    ArrayList<FeedsItem> data = ((ChirpFeedsResponse)msg.obj).feeds_data;
                    if(data!=null){
                        if(activity.list == null)
                            activity.list = new ArrayList<FeedsItem>();
                        int size = data.size();
                        // Walking the response from last to first and inserting each item at index
                        // 0 keeps the response's order at the head of the list: for feeds A, B, C,
                        // C goes in first and A ends up first. An item the activity already holds
                        // is removed before insertion, so the new copy replaces it.
                        for(int i=0;i<size;i++){
                            FeedsItem ci = data.get(size-i-1);
                            int repeateIndex = activity.containsListItem(ci);
                            if(repeateIndex>=0){
                                activity.list.remove(repeateIndex);
                            }
                            activity.list.add(0, data.get(size-i-1));
                        }
                        activity.sortListDate(true);
                        for(int i=0;i<activity.list.size();i++){
                            FeedsItem li = (FeedsItem) activity.list.get(i);
                            String c = "list name is " + li.send_name +
                                    ", isnew is " + li.is_new +
                                    ", split time is " + li.split_time;
                            c = "end list msg is " + c;
                        }
                        activity.listAdapter.notifyDataSetChanged();
                        // Items loaded for the logged-in uin are saved back only when there are
                        // some, and only then is the no-network received-item counter reset to 0.
                        ArrayList<FeedsItem> feeds = (ArrayList<FeedsItem>)activity.chirpStorage.loadItemsByHash(activity.loginUin);
                        if(feeds.size()>0){
                            activity.chirpStorage.saveItems(feeds);
                            activity.sp.edit().putInt("key_recv_item_count_no_net", 0).commit();
                        }
                    }
                }
                break;
            case -101:
                activity.toast(R.string.timeout);
                break;
            case -100:
                activity.toast(activity.getString(R.string.fail)+":"+(String)msg.obj);
                break;
            default:
                break;
        }
    }
}

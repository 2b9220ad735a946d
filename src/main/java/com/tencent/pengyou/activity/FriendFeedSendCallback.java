/*
 * Reacts to the result of sending a friend-feed item. Success hands the item to the activity and
 * schedules a refresh. Failure finds the matching pending feed by request sequence and shows a
 * toast chosen by the error kind.
 */
package com.tencent.pengyou.activity;

import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.FeedItem;

final class FriendFeedSendCallback implements MessageCallback {
	
	final FriendFeedActivity activity;
	
	FriendFeedSendCallback(FriendFeedActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onSuccess(final Message msg) {
        final FeedItem item = (FeedItem) msg.obj;
        // msg.obj must be a FeedItem here. The refresh runnable runs 500 ms later on the
        // activity's handler.
        activity.sendContent(item);
        activity.handler.postDelayed(new DirtyRefreshRunnable(this), 500L);
    }

    @Override
    public void onFailure(final Message msg) {

        // For the failure codes, msg.arg1 carries the request sequence used to find the pending
        // feed. If no feed matches, nothing changes.
        switch (msg.what) {
            case 1:            
                final String cmd = (String) msg.getData().get("cmd");
                String info = "------public handleReceiveMsg serviceCmd:" + cmd + ",result code:" + msg.what;
                final int reqSeq = msg.arg1;
                FeedItem feed = activity.getFakeFeedByReqid(reqSeq);
                if (null != feed) {
                    feed.sendStatus = 2;
                }
                break;
            case -100:
                final int reqSeq2 = msg.arg1;
                final FeedItem feed2 = activity.getFakeFeedByReqid(reqSeq2);	
                if (null != feed2) {
                    feed2.sendStatus = 2;
                    // The feed ends with sendStatus 3, and the list is redrawn so that state
                    // shows.
                    feed2.sendStatus = 3;
                    activity.mAdapter.notifyDataSetChanged();
                    // Code 10501 in arg2 means msg.obj holds server text, which is shown as is.
                    // Any other code shows the generic comment-failure string.
                    if (10501 == msg.arg2) {
                    	final String errorMsg = (String) msg.obj;
                    	activity.toast(errorMsg);
                    } else {
                    	activity.toast(activity.getString(R.string.comment_fail));
                    }
                }
                break;
            case -101:
                final int reqSeq3 = msg.arg1;
                FeedItem feed3 = activity.getFakeFeedByReqid(reqSeq3);
                if (null != feed3) {
                    feed3.sendStatus = 2;
                    feed3.sendStatus = 3;
                    activity.mAdapter.notifyDataSetChanged();
                    activity.toast(activity.getString(R.string.comment_time_out));
                }
                break;
            // Result 10002 only redraws the list.
            case 10002:
            	activity.mAdapter.notifyDataSetChanged();
            	break;
            default:
                break;
        }
    }
}

/*
 * Receives the reply to a friend request sent from workmate search, for the person held in
 * activity.item. Every reply first dismisses friendRequestDialog. Success puts the fixed
 * sent-status text into mMap under that person's hash and redraws the list. -100 and -101 toast a
 * failure built from message.obj.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class SearchWorkmateAddFriendHandler extends Handler
{

	private SearchWorkmateActivity activity;
	
	SearchWorkmateAddFriendHandler(SearchWorkmateActivity act)
	{
    	activity = act;
	}
	
    @Override
    public final void handleMessage(Message message)
    {
        // After the activity is destroyed, only a success toast is shown and the dialog is left
        // alone.
        if (activity.isDestroy)
        {
            if (1 == message.what)
            {
                activity.toast("\u5df2\u53d1\u51fa\u597d\u53cb\u7533\u8bf7");
            }
            return;
        }
        activity.friendRequestDialog.dismiss();
        switch (message.what)
        {
        default:
            break;

        case 1:
            activity.appEntity.showToast("\u5df2\u53d1\u51fa\u597d\u53cb\u7533\u8bf7");
            activity.mMap.put(activity.item.hash, "\u5df2\u53d1\u9001\u7533\u8bf7");
            activity.adapter.notifyDataSetChanged();
            break;

        case -100: 
            if (message.obj == null)
            {
                // A -100 reply with no text shows nothing.
                break;
            }
            activity.appEntity.showToast("\u64cd\u4f5c\u5931\u8d25:" + message.obj);
            // Only this exact fixed failure text also changes the person's status in mMap; the
            // handler returns right after redrawing.
            if (message.obj.equals("\u7531\u4e8e\u5bf9\u65b9\u7684\u9690\u79c1\u8bbe\u7f6e\uff0c\u4f60\u4e0d\u80fd\u5bf9\u5176\u53d1\u9001\u597d\u53cb\u7533\u8bf7"))
            {
                activity.mMap.put(activity.item.hash, "\u5bf9\u65b9\u8bbe\u7f6e\u4e0d\u80fd\u88ab\u52a0\u4e3a\u597d\u53cb");
                activity.adapter.notifyDataSetChanged();
                return;
            }
            break;

        case -101: 
            activity.appEntity.showToast((new StringBuilder("\u64cd\u4f5c\u5931\u8d25:")).append(message.obj).toString());
            break;
        }
    }
}

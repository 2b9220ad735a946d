/*
 * Receives the reply to accepting a friend request and updates the search list for the person held
 * in activity.item. A what of 1 marks that person as a friend in mMap, on the item and in
 * FriendRelationManager, then redraws the list; -100 and -101 toast a failure text built from
 * message.obj.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.logic.FriendRelationManager;

final class AgreeFriendHandler extends Handler
{

	private SearchWorkmateActivity activity;
	
	AgreeFriendHandler(SearchWorkmateActivity act)
	{
    	activity = act;
	}
	
    @Override
    public final void handleMessage(Message message)
    {
        // Once the activity is destroyed, only a success toast is shown and nothing else is
        // touched.
        if (activity.isDestroy)
        {
            if (1 == message.what)
            {
                activity.toast("\u5df2\u540c\u610f\u597d\u53cb\u7533\u8bf7");
            }
            return;
        }
        // The wait dialog is closed for every result code, before the switch runs.
        activity.closeMsgDialog();
        switch (message.what)
        {
        default:
            break;

        case 1:
            activity.appEntity.showToast("\u5df2\u540c\u610f\u597d\u53cb\u7533\u8bf7");
            // mMap is keyed by profile hash, and the value put here is the fixed status text for
            // this person.
            activity.mMap.put(activity.item.hash, "\u5df2\u6dfb\u52a0");
            activity.item.is_friend = 1;
            // Clearing invitestate to 0 means a later tap in AddFriendClickListener sends
            // addFriend instead of accepting again.
            activity.item.invitestate = 0;
            FriendRelationManager.getInstance().setFriend(activity.item.hash, true);
            activity.adapter.notifyDataSetChanged();
            break;

        case -100: 
            // A -100 reply with no text shows nothing.
            if (message.obj == null)
            {
                break;
            }
            activity.appEntity.showToast("\u64cd\u4f5c\u5931\u8d25:" + message.obj);
            // Only when the server text equals this exact fixed string is the person's status
            // replaced and the list redrawn; any other failure text is only toasted.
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

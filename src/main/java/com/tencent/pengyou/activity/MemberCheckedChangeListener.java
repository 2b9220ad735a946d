/*
 * Keeps the activity's member selection in step with the check boxes. Each box's tag carries a
 * UserBasicInfo, and its user id is the key in mSelectedUsers. The id is also the obj of a message
 * passed straight to mUpdateSelectHandler, with what 1 for a new selection and 2 for a removal.
 */
package com.tencent.pengyou.activity;

import android.os.Message;
import android.widget.CompoundButton;

import com.tencent.pengyou.model.UserBasicInfo;

final class MemberCheckedChangeListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    MemberCheckedChangeListener(CircleMembersQQActivity circlemembersqqactivity)
    {
        activity = circlemembersqqactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        UserBasicInfo userbasicinfo = (UserBasicInfo)compoundbutton.getTag();
        if(userbasicinfo != null)
        {
            Message message = new Message();
            message.arg1 = 1;
            String userId = userbasicinfo.getId();
            message.obj = userId;
            if(flag)
            {
                if(!activity.mSelectedUsers.containsKey(userId))
                {
                    activity.mSelectedUsers.put(userId, userbasicinfo);
                    message.what = 1;
                    // handleMessage is called directly, not posted, so the update runs at once on
                    // this thread, before the adapter is refreshed.
                    activity.mUpdateSelectHandler.handleMessage(message);
                    if(activity.isSearchMode)
                        activity.adapter.notifyDataSetChanged();
                }
            } else
            if(activity.mSelectedUsers.containsKey(userId))
            {
                message.what = 2;
                activity.mUpdateSelectHandler.handleMessage(message);
                if(activity.isSearchMode)
                    activity.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private CircleMembersQQActivity activity;
}

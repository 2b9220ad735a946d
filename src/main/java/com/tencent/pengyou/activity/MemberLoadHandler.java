package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Receives a loaded child list and attaches it to the parent entry that requested it.
 */
final class MemberLoadHandler extends Handler
{

    MemberLoadHandler(CircleMembersQQActivity circlemembersqqactivity)
    {
        activity = circlemembersqqactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 1:
            // arg1 is a request id. reqQueueMap maps it to the parent's id; the entry is taken out
            // when its reply is loaded, and ids not in the map are dropped.
            if(message.obj != null && (message.obj instanceof ArrayList) && activity.reqQueueMap.containsKey(Integer.valueOf(message.arg1)))
            {
                Long groupId;
                synchronized (activity.reqQueueMap) {
                    groupId = (Long)activity.reqQueueMap.remove(Integer.valueOf(message.arg1));
                }
                activity.loadChildList(groupId.longValue(), (ArrayList)message.obj);
            }
            break;
        }
        // Runs for every message, including unknown what values, so the loading cell never stays
        // on screen.
        activity.deleteLoadingCell();
    }

    private CircleMembersQQActivity activity;
}

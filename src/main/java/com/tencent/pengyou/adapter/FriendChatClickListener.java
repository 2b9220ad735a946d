/*
 * Opens a chat for the Friend stored as the clicked view's tag. It builds the intent with
 * IntentHelper from the friend's hash and name and starts it from the host adapter's context.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.view.View;

import cannon.Friend;

import com.tencent.pengyou.logic.IntentHelper;

final class FriendChatClickListener implements View.OnClickListener
{
    private MyFriendListAdapter host = null;
    
    FriendChatClickListener(MyFriendListAdapter host)
    {
        this.host   = host;
    }
    

    public void onClick(View v)
    {
        final Friend m  = (Friend) v.getTag();
        final Intent i  = IntentHelper.buildChatIntent(host.context, 0, m.hash, m.name);
        host.context.startActivity(i);
    }
}

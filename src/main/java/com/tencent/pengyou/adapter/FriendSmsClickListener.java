/*
 * Starts an ACTION_SENDTO intent with an smsto: URI for the mobile number of the Friend stored as
 * the clicked view's tag. Nothing happens when that number is null or empty.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cannon.Friend;

final class FriendSmsClickListener implements View.OnClickListener
{
    private MyFriendListAdapter host = null;
    
    FriendSmsClickListener(MyFriendListAdapter host)
    {
        this.host   = host;
    }
    

    public void onClick(View v)
    {
        final Friend m  = (Friend) v.getTag();
        final String num= m.mobile;
        if (!TextUtils.isEmpty(num))
        {
            final Uri u     = Uri.parse("smsto:" + num);// 给谁发送短信
            final Intent i  = new Intent(Intent.ACTION_SENDTO, u);
            host.getContext().startActivity(i);
        }
    }
}

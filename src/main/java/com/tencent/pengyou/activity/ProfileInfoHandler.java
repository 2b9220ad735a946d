/*
 * Delivers the reply to a profile info request on the UI thread. The header's loading state is
 * stopped first. Success hands the Profile in obj to loadProfileInfo; -101 and -100 toast the
 * refresh timeout or failure text, and other codes toast obj when present. Messages after destroy
 * are dropped.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.Profile;

import com.tencent.pengyou.R;

final class ProfileInfoHandler extends Handler
{

    ProfileInfoHandler(ProfileInfoActivity profileinfoactivity)
    {
        activity = profileinfoactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(activity.isDestroy)
            return;
        if(activity.mHeader.isLoading())
            activity.mHeader.stopLoading();
        switch(message.what)
        {
        case -101: 
            activity.toast(R.string.toast_refresh_timeout);
            break;

        case -100: 
            activity.toast((new StringBuilder()).append(activity.getString(R.string.toast_refresh_fail)).append(":").append((String)message.obj).toString());
            break;

        case 1:
            activity.loadProfileInfo((Profile)message.obj);
            break;

        default:
            if(message.obj != null)
                activity.toast(message.obj.toString());
            break;
        }
    }

    private ProfileInfoActivity activity;
}

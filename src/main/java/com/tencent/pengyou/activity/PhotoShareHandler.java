/*
 * Reports the result of sharing a photo on the UI thread. While the activity lives, publishDialog
 * is dismissed first. Success toasts share_success and resets the editor with both flags false.
 * Codes -101, -100 and others toast the share text with the timeout text, the failure text plus
 * obj, or obj alone.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class PhotoShareHandler extends Handler
{

    PhotoShareHandler(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // After destroy, only the success toast is shown; the dialog and views are left alone.
        if(activity.isDestroy)
        {
            if(1 == message.what)
                activity.toast(activity.getString(R.string.share_success));
            return;
        }
        activity.publishDialog.dismiss();
        switch(message.what)
        {
        case -101:
            activity.toast((new StringBuilder()).append(activity.getString(R.string.tab_text_share)).append(activity.getString(R.string.timeout)).toString());
            break;

        case -100:
            activity.toast((new StringBuilder()).append(activity.getString(R.string.tab_text_share)).append(activity.getString(R.string.fail)).append(":").append((String)message.obj).toString());
            break;

        case 1:
            activity.toast(activity.getString(R.string.share_success));
            activity.resetEidtAndRefresh(false, false);
            break;

        default:
            if(message.obj != null)
                activity.toast((new StringBuilder()).append(activity.getString(R.string.tab_text_share)).append(message.obj.toString()).toString());
            break;
        }
    }

    private PhotoDetailActivity activity;
}

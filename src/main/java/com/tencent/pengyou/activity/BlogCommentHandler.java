/*
 * Receives the result of posting a blog comment on the UI thread and reports it with toasts. While
 * the activity lives, publishDialog is always dismissed first. Success then resets the editor and
 * refreshes. Every other code shows its error and puts copyComment back into the edit box, so the
 * typed text is kept.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class BlogCommentHandler extends Handler
{

    BlogCommentHandler(BlogDetailActivity blogdetailactivity)
    {
        activity = blogdetailactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Once the activity is destroyed, no view is touched; only a success still shows its
        // toast.
        if(activity.isDestroy)
        {
            if(1 == message.what)
                activity.toast(R.string.comment_success);
            return;
        }
        activity.publishDialog.dismiss();
        switch(message.what)
        {
        case -101:
            activity.toast((new StringBuilder()).append(activity.getString(R.string.tab_text_comment)).append(activity.getString(R.string.timeout)).toString());
            break;

        case -100:
            activity.toast((new StringBuilder()).append(activity.getString(R.string.tab_text_comment)).append(activity.getString(R.string.fail)).append(":").append((String)message.obj).toString());
            break;

        case 1:
            activity.toast(R.string.comment_success);
            activity.resetEidtAndRefresh();
            // Returns rather than breaks, so the restore of copyComment below is skipped.
            return;

        default:
            if(message.obj != null)
                activity.toast((new StringBuilder()).append(activity.getString(R.string.tab_text_comment)).append(message.obj.toString()).toString());
            break;
        }
        activity.edit.setText(activity.copyComment);
    }

    private BlogDetailActivity activity;
}

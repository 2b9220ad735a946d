/*
 * Handles the reply to a blog detail request on the UI thread. Once the progress view is hidden, a
 * success passes the BlogInfo to loadBlogInfo. Codes -101 and -100 toast the getDetail text with
 * the timeout or failure text, the latter followed by ":" and the String in obj; other codes toast
 * obj if present.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.BlogInfo;

final class BlogDetailHandler extends Handler
{

    BlogDetailHandler(BlogDetailActivity blogdetailactivity)
    {
        activity = blogdetailactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Messages arriving after the activity is destroyed are dropped before any view is
        // touched.
        if(activity.isDestroy)
            return;
        if(activity.isProgressShow())
            activity.hideProgress();
        switch(message.what)
        {
        case -101:
            activity.toast((new StringBuilder()).append(activity.getString(R.string.getDetail)).append(activity.getString(R.string.timeout)).toString());
            break;

        case -100:
            activity.toast((new StringBuilder()).append(activity.getString(R.string.getDetail)).append(activity.getString(R.string.fail)).append(":").append((String)message.obj).toString());
            break;

        case 1:
            if(message.obj != null && (message.obj instanceof BlogInfo))
                activity.loadBlogInfo((BlogInfo)message.obj);
            break;

        default:
            if(message.obj != null)
                activity.toast((new StringBuilder()).append(activity.getString(R.string.getDetail)).append(message.obj.toString()).toString());
            break;
        }
    }

    private BlogDetailActivity activity;
}

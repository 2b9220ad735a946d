/*
 * Takes the reply to a blog comment list request on the UI thread. It hides any progress view,
 * then passes a BlogInfoComment on success to loadComment; otherwise it shows a toast built from
 * the getComment text. After every message handled while the activity lives, isRefresh is set back
 * to false.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.BlogInfoComment;

final class BlogCommentListHandler extends Handler
{

    BlogCommentListHandler(BlogDetailActivity blogdetailactivity)
    {
        activity = blogdetailactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(activity.isDestroy)
            return;
        if(activity.isProgressShow())
            activity.hideProgress();
        switch(message.what)
        {
        case -101:
            activity.toast((new StringBuilder()).append(activity.getString(R.string.getComment)).append(activity.getString(R.string.timeout)).toString());
            // On timeout, failure or any other code, a load-more in progress has its footer bar
            // set back with true; a success does not touch the footer here.
            if(activity.isLoadingMore())
                activity.setFooterBar(true);
            break;

        case -100:
            activity.toast((new StringBuilder()).append(activity.getString(R.string.getComment)).append(activity.getString(R.string.fail)).append(":").append((String)message.obj).toString());
            if(activity.isLoadingMore())
                activity.setFooterBar(true);
            break;

        case 1:
            // A success whose obj is null or of another type is ignored without any toast.
            if(message.obj != null && (message.obj instanceof BlogInfoComment))
                activity.loadComment((BlogInfoComment)message.obj);
            break;

        default:
            if(message.obj != null)
                activity.toast((new StringBuilder()).append(activity.getString(R.string.getComment)).append(message.obj.toString()).toString());
            if(activity.isLoadingMore())
                activity.setFooterBar(true);
            break;
        }
        activity.isRefresh = false;
    }

    private BlogDetailActivity activity;
}

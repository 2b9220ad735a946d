/*
 * Main-thread Handler that receives the result of fetching a mood's detail and comments for
 * CircleDetailMoodActivity. Each message first hides any progress indicator that is showing, then
 * branches on msg.what. A what of 1 carries a FetchCommentResponse to load, -100 a failure reason
 * string, -101 a timeout, and any other code an optional message. Every non-success path restores
 * the load-more footer if a load-more was running.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import circle.FetchCommentResponse;

import com.tencent.pengyou.R;

/**
 * 动态详细页面的响应线程处理类
 */
final class CircleDetailMoodHandler extends Handler
{
    private CircleDetailMoodActivity activity;

    CircleDetailMoodHandler(CircleDetailMoodActivity tempAvtivity)
    {
        this.activity = tempAvtivity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Results that arrive after the activity is destroyed are dropped before any view is
        // touched.
        if (activity.isDestroy) return;

        Bundle b = msg.getData();
        String cmd = b.getString("cmd");
        if (!TextUtils.isEmpty(cmd))
        {
            if (cmd.equals("PengyouSvc.FSgetTwitterInfoComment"))
            {
            }
        }

        if(activity.isProgressShow())
        {
            activity.hideProgress();
        }

        switch (msg.what)
        {
            case 1:
                // A what of 1 with a null or wrongly typed obj is ignored, and the screen stays as
                // it was.
                if (msg.obj != null && msg.obj instanceof FetchCommentResponse)
                {
                    activity.loadTwitter((FetchCommentResponse) msg.obj);
                }
                break;
            case -100:
                activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.fail) + ":" + (String) msg.obj);
                // The footer is reset only while loading more, so a failed first load leaves it
                // alone.
                if(activity.isLoadingMore()) 
                	activity.setFooterBar(true);
                break;
            case -101:
                activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.timeout));
                if(activity.isLoadingMore()) 
                	activity.setFooterBar(true);
                break;
            default:
                if (msg.obj != null)
                {
                    activity.toast(activity.getString(R.string.getDetail) + msg.obj.toString());
                }
                if(activity.isLoadingMore()) 
                	activity.setFooterBar(true);
                break;
        }
    }
}

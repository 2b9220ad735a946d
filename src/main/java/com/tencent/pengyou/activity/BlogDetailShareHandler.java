/*
 * Reports the outcome of sharing a blog on the UI thread. On success it resets the editor without
 * a toast and builds a local share feed. That feed uses the shown blog's title, its content with
 * HTML stripped, the text that was sent, the image URLs found in the content and the title info's
 * content. On any other code it toasts an error and restores copyComment into the edit box.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.util.StringUtil;

final class BlogDetailShareHandler extends Handler
{

    BlogDetailShareHandler(BlogDetailActivity blogdetailactivity)
    {
        activity = blogdetailactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(activity.isDestroy)
            return;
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
            activity.resetEidtAndRefresh(false, false);
            activity.makeShareFakeFeed(1, activity.uiShowInfo.title, StringUtil.stripHtml(activity.uiShowInfo.content), activity.mSendContent, StringUtil.extractImageUrls(activity.uiShowInfo.content), activity.uiTitleInfo.content);
            // Return skips the copyComment restore, which only the error paths perform.
            return;

        default:
            if(message.obj != null)
                activity.toast((new StringBuilder()).append(activity.getString(R.string.tab_text_share)).append(message.obj.toString()).toString());
            break;
        }
        activity.edit.setText(activity.copyComment);
    }

    private BlogDetailActivity activity;
}

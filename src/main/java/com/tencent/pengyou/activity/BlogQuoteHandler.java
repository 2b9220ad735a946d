/*
 * Reports the result of reprinting a blog on the UI thread. Errors only toast a message. On
 * success the activity updates its UI, and a FeedItem of type "reprint_blog" is built and sent as
 * obj of a message with what 10001 to the app's toast handler. The feed carries the blog title, a
 * summary of the plain text, and one Photo for each image URL in the HTML content.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.BlogFeed;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class BlogQuoteHandler extends Handler
{

    BlogQuoteHandler(BlogDetailActivity blogdetailactivity)
    {
        activity = blogdetailactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // After destroy, a success still shows its toast, but no feed item is built or sent.
        if(activity.isDestroy)
        {
            if(1 == message.what)
                activity.toast(activity.getString(R.string.reproduced_success));
            return;
        }
        activity.publishDialog.dismiss();
        switch(message.what)
        {
        case -101:
            activity.toast((new StringBuilder()).append(activity.getString(R.string.tab_text_quote)).append(activity.getString(R.string.timeout)).toString());
            break;

        case -100:
            activity.toast((new StringBuilder()).append(activity.getString(R.string.tab_text_quote)).append(activity.getString(R.string.fail)).append(":").append((String)message.obj).toString());
            break;

        case 1:
            activity.toast(activity.getString(R.string.reproduced_success));
            activity.updateUI();
            FeedItem feeditem = new FeedItem();
            feeditem.initNew(1);
            feeditem.sendStatus = 2;
            feeditem.feedType = "reprint_blog";
            BlogFeed blogfeed = feeditem.getBlogFeed();
            blogfeed.title = activity.uiShowInfo.title;
            String plainContent = StringUtil.stripHtml(activity.uiShowInfo.content);
            // The summary is cut to 100 characters of the HTML-stripped text, e.g. 250 becomes
            // 100. Text of 100 characters or fewer is used whole as the summary.
            if(plainContent.length() > 100)
                blogfeed.summary = plainContent.substring(0, 100);
            else
                blogfeed.summary = plainContent;
            ArrayList imageUrls = StringUtil.extractImageUrls(activity.uiShowInfo.content);
            // Each URL becomes its own Photo, in list order; an empty list adds no photos.
            for(Iterator iterator = imageUrls.iterator(); iterator.hasNext();)
            {
                String imageUrl = (String)iterator.next();
                FeedItem.Photo photo = new FeedItem.Photo(feeditem);
                photo.url = imageUrl;
                feeditem.photos.add(photo);
            }

            // The feed item is handed off through the application's toast handler rather than
            // shown here; obtainMessage takes a pooled Message already aimed at that same handler.
            android.os.Message feedMessage = activity.appEntity.getToastHandler().obtainMessage();
            feedMessage.what = 10001;
            feedMessage.obj = feeditem;
            activity.appEntity.getToastHandler().sendMessage(feedMessage);
            break;

        default:
            if(message.obj != null)
                activity.toast((new StringBuilder()).append(activity.getString(R.string.tab_text_quote)).append(message.obj.toString()).toString());
            break;
        }
    }

    private BlogDetailActivity activity;
}

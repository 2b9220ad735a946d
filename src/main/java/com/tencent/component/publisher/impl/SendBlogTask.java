/*
 * Publishes a blog post. runTask uploads each picture path in picUrls one at a time, replaces that
 * path in blogContent with the returned URL, strips empty [img][/img] tags, and hands title and
 * content to the send manager together with a SendBlogHandler on the main looper. A failed upload
 * or a thrown exception fails the task at once with status 3. getExtra builds a type-1 FeedItem
 * from the current fields, and getTimeout grows with the picture count.
 */
package com.tencent.component.publisher.impl;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import cannon.BlogFeed;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.logic.QueryResult;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.PhotoUploadManager;
import com.tencent.pengyou.model.FeedItem;

import java.util.ArrayList;
import java.util.Iterator;

public class SendBlogTask extends BasePublishTask
{
  public String blogTitle;
  public String blogContent;
  /**
   * Picture paths that also appear inside blogContent. Each one is both an upload source and the
   * text that runTask replaces.
   */
  public ArrayList picUrls;

  @Override
  public final Object runTask()
  {
    String threadLog = "SendBlogTask > runTask. tid=" + Thread.currentThread().getId();
    SendBlogHandler localSendBlogHandler = new SendBlogHandler(this, Looper.getMainLooper());
    try
    {
      if ((this.picUrls != null) && (this.picUrls.size() > 0))
      {
        Iterator localIterator = this.picUrls.iterator();
        while (localIterator.hasNext())
        {
          String picPath = (String)localIterator.next();
          QueryResult localQueryResult;
          if (picPath.startsWith("content://"))
            localQueryResult = PhotoUploadManager.getInstance().uploadPhotoFromUri(App.getStoredContext(), Uri.parse(picPath), picPath, picPath, picPath);
          else
            localQueryResult = PhotoUploadManager.getInstance().uploadPhoto(picPath, "", "", 1);
          if ((localQueryResult != null) && (localQueryResult.resultCode == 0))
          {
            String uploadedUrl = localQueryResult.url;
            if (!TextUtils.isEmpty(uploadedUrl))
            {
              uploadedUrl = uploadedUrl.trim();
              if (uploadedUrl.startsWith("result=0&url="))
              {
                // The server answer looks like "result=0&url=<url>[&albumid=...]"
                int i = uploadedUrl.indexOf("result=0&url=");
                int j = uploadedUrl.indexOf("&albumid=");
                String extractedUrl;
                // Example: "result=0&url=X&albumid=7" yields X. Without &albumid=, everything
                // after the prefix is kept.
                if (j > i)
                  extractedUrl = uploadedUrl.substring(i + "result=0&url=".length(), j);
                else
                  extractedUrl = uploadedUrl.substring(i + "result=0&url=".length());
                uploadedUrl = extractedUrl.trim();
              }
              else if (!uploadedUrl.startsWith("http://"))
              {
                uploadedUrl = "";
              }
              // String.replace changes every occurrence, so a path that appears twice in
              // blogContent is replaced twice.
              this.blogContent = this.blogContent.replace(picPath, uploadedUrl);
            }
            else
            {
              this.blogContent = this.blogContent.replace(picPath, "");
            }
          }
          else
          {
            // A null result or a nonzero resultCode aborts the whole post. Later pictures are not
            // uploaded, and addBlog is not reached.
            PublishManager.getInstance().onHeartbeat(this);
            this.statusCode = 3;
            this.hasRecvResult = true;
            PublishManager.onItemTaskFail(this);
            return null;
          }
        }
      }
      // Removes image tags left empty after a path was replaced by an empty string.
      this.blogContent = this.blogContent.replace("[img][/img]", "");
      String contentLog = "------public blog content:" + this.blogContent;
      AppSessionManager.getInstance().getSendManager().addBlog(this.blogTitle, this.blogContent, localSendBlogHandler);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      PublishManager.getInstance().onHeartbeat(this);
      this.statusCode = 3;
      this.hasRecvResult = true;
      PublishManager.onItemTaskFail(this);
    }
    return null;
  }

  @Override
  protected final long getTimeout()
  {
    // Allows 120 s per picture, so 3 pictures give 360000 ms. No pictures give 40 s.
    if ((this.picUrls != null) && (this.picUrls.size() > 0))
      return 120 * this.picUrls.size() * 1000;
    return 40000L;
  }

  @Override
  public final Object getExtra()
  {
    FeedItem localFeedItem = new FeedItem();
    localFeedItem.sortOrder = this.taskIdentity;
    localFeedItem.initNew(1);
    BlogFeed localBlogFeed = localFeedItem.getBlogFeed();
    localBlogFeed.title = this.blogTitle;
    localBlogFeed.summary = this.blogContent;
    if (this.picUrls != null)
    {
      Iterator localIterator = this.picUrls.iterator();
      while (localIterator.hasNext())
      {
        String picUrl = (String)localIterator.next();
        FeedItem.Photo localPhoto = new FeedItem.Photo(localFeedItem);
        localPhoto.url = picUrl;
        localFeedItem.photos.add(localPhoto);
      }
    }
    // Only statuses 2 and 3 are copied to sendStatus; any other status leaves the FeedItem's own
    // value.
    if (this.statusCode == 2)
      localFeedItem.sendStatus = 2;
    else if (this.statusCode == 3)
      localFeedItem.sendStatus = 3;
    return localFeedItem;
  }

  @Override
  public final String getTitle()
  {
    return "日志";
  }

  @Override
  public final String getContent()
  {
    // A null title or content becomes an empty string, so a title "A" with null content gives "A:
    // ".
    String title = this.blogTitle;
    if (title == null)
      title = "";
    String content = this.blogContent;
    if (content == null)
      content = "";
    return title + ": " + content;
  }

  @Override
  public final String getIconUrl()
  {
    if ((this.picUrls != null) && (this.picUrls.size() > 0))
      return (String)this.picUrls.get(0);
    return null;
  }
}

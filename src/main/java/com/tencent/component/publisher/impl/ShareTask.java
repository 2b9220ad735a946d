/*
 * Publishes a share or a reshare. runTask chooses the send manager call by operationType and
 * passes a ShareTaskHandler on the main looper for the reply; an exception fails the task with
 * status 3. The fake_ fields are read only by getExtra, which builds a type-4 FeedItem, and by
 * getContent.
 */
package com.tencent.component.publisher.impl;

import android.os.Looper;

import cannon.ShareFeed;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.FeedItem;

import java.util.ArrayList;
import java.util.Iterator;

public class ShareTask extends BasePublishTask
{
  public static final int SHARE_TYPE_SHARE = 1;
  public static final int SHARE_TYPE_SHARESHARE = 2;
  public String strField1;
  public String strField2;
  public String strField3;
  public int intField1;
  public String reason;
  public String userHash;
  /**
   * Takes SHARE_TYPE_SHARE or SHARE_TYPE_SHARESHARE, and the default of 1 makes a plain share.
   */
  public int operationType = 1;
  public int fake_share_type;
  public String fake_title;
  public String fake_content;
  public String fake_orgName;
  public String fake_desc;
  public ArrayList fake_imgs;

  @Override
  public final Object runTask()
  {
    String threadLog = "ShareTask > runTask. tid=" + Thread.currentThread().getId();
    ShareTaskHandler localShareHandler = new ShareTaskHandler(this, Looper.getMainLooper());
    try
    {
      this.specialFail = false;
      // Type 1 calls share with the three string fields. Type 2 calls reshare with intField1. Any
      // other value sends nothing, so no reply reaches ShareTaskHandler.
      switch (this.operationType)
      {
      case 1:
        // The argument order differs from the field numbering: reason goes third and strField3
        // goes fourth.
        AppSessionManager.getInstance().getSendManager().addShare(this.strField1, this.strField2, this.reason, this.strField3, this.userHash, localShareHandler);
        break;
      case 2:
        AppSessionManager.getInstance().getSendManager().addShareFromShare(this.intField1, this.userHash, this.reason, localShareHandler);
      }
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
  public final Object getExtra()
  {
    FeedItem localFeedItem = new FeedItem();
    localFeedItem.sortOrder = this.taskIdentity;
    // fake_content is cut to its first 100 characters, and the field itself is overwritten, so
    // getContent also sees the shortened text from then on.
    if ((this.fake_content != null) && (this.fake_content.length() > 100))
      this.fake_content = this.fake_content.substring(0, 100);
    localFeedItem.initNew(4);
    ShareFeed localShareFeed = localFeedItem.getShareFeed();
    localShareFeed.share_type = this.fake_share_type;
    localShareFeed.title = this.fake_title;
    localShareFeed.summary = this.fake_content;
    localShareFeed.org_name = this.fake_orgName;
    localShareFeed.desc = this.fake_desc;
    if (this.fake_imgs != null)
    {
      Iterator localIterator = this.fake_imgs.iterator();
      while (localIterator.hasNext())
      {
        String imgUrl = (String)localIterator.next();
        FeedItem.Photo localPhoto = new FeedItem.Photo(localFeedItem);
        localPhoto.url = imgUrl;
        // Images go to extraPhotos rather than photos.
        localFeedItem.extraPhotos.add(localPhoto);
      }
    }
    if (this.statusCode == 2)
      localFeedItem.sendStatus = 2;
    else if (this.statusCode == 3)
      localFeedItem.sendStatus = 3;
    return localFeedItem;
  }

  @Override
  public final String getTitle()
  {
    return "分享";
  }

  @Override
  public final String getContent()
  {
    // A null reason becomes empty. Example: reason "hi", org "News" and content "x" give
    // "hi||News:x".
    return (this.reason == null ? "" : this.reason) + "||" + this.fake_orgName + ":" + this.fake_content;
  }

  @Override
  public final String getIconUrl()
  {
    return null;
  }
}

/*
 * Publishes a short text post with at most one picture and an optional location. With pictures,
 * runTask starts an upload of picUrls[0] whose reply goes to SendTwitterHandler; that handler
 * fills realPicUrl and richtype and then calls publishContent. Without pictures, runTask calls
 * publishContent directly. The same handler receives the final send reply, and an exception in
 * runTask fails the task with status 3.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cannon.TwitterFeed;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.PhotoUploadManager;
import com.tencent.pengyou.model.FeedItem;

import java.util.ArrayList;

public class SendTwitterTask extends BasePublishTask
{
  private static final int UPLOAD_FAILED = 10001;
  public int lbs_point_x;
  public int lbs_point_y;
  public String lbs_point_id;
  public String lbs_point_name;
  public String lbs_point_desc;
  public String content;
  public int richtype;
  public boolean syncQQ;
  public ArrayList picUrls;
  /**
   * Package-private so SendTwitterHandler can fill it after the upload succeeds. publishContent
   * sends it as the picture reference.
   */
  String realPicUrl;

  @Override
  public final Object runTask()
  {
    String threadLog = "SendTwitterTask > runTask. tid=" + Thread.currentThread().getId();
    SendTwitterHandler localSendTwitterHandler = new SendTwitterHandler(this, Looper.getMainLooper());
    // specialFail and richtype are reset on every run, so values from an earlier attempt do not
    // carry into this one.
    this.specialFail = false;
    try
    {
      this.richtype = 0;
      if ((this.picUrls != null) && (this.picUrls.size() > 0))
        PhotoUploadManager.getInstance().uploadPhotoAsync((String)this.picUrls.get(0), "", localSendTwitterHandler);
      else
        publishContent(localSendTwitterHandler);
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
    // Counts every entry in picUrls even though only the first is uploaded. Two entries give
    // 240000 ms; no pictures give 40 s.
    if ((this.picUrls != null) && (this.picUrls.size() > 0))
      return 120 * this.picUrls.size() * 1000;
    return 40000L;
  }

  @Override
  public final Object getExtra()
  {
    FeedItem localFeedItem = new FeedItem();
    localFeedItem.sortOrder = this.taskIdentity;
    localFeedItem.initNew(2);
    localFeedItem.deleted = this.syncQQ;
    TwitterFeed localTwitterFeed = localFeedItem.getTwitterFeed();
    localTwitterFeed.content = this.content;
    localTwitterFeed.lbs_point_x = this.lbs_point_x;
    localTwitterFeed.lbs_point_y = this.lbs_point_y;
    localTwitterFeed.lbs_point_id = this.lbs_point_id;
    localTwitterFeed.lbs_point_name = this.lbs_point_name;
    localTwitterFeed.lbs_point_desc = this.lbs_point_desc;
    String firstPicUrl;
    if ((this.picUrls != null) && (this.picUrls.size() > 0))
      firstPicUrl = (String)this.picUrls.get(0);
    else
      firstPicUrl = null;
    // A photo is added only when picUrls[0] is non-empty. An empty first entry gives a feed item
    // with no photos.
    if (!TextUtils.isEmpty(firstPicUrl))
    {
      FeedItem.Photo localPhoto = new FeedItem.Photo(localFeedItem);
      if ((this.picUrls != null) && (this.picUrls.size() > 0))
        localPhoto.url = ((String)this.picUrls.get(0));
      else
        localPhoto.url = null;
      localFeedItem.photos.add(localPhoto);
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
    return "说说";
  }

  @Override
  public final String getContent()
  {
    String text = this.content;
    if (text == null)
      text = "";
    return text;
  }

  @Override
  public final String getIconUrl()
  {
    if ((this.picUrls != null) && (this.picUrls.size() > 0))
      return (String)this.picUrls.get(0);
    return null;
  }

  /**
   * Sends the post through the send manager, and the given handler receives the reply. Location is
   * sent only when both lbs_point_id and lbs_point_name are non-empty. Otherwise the coordinates
   * go as 0 and the id, name and description go as null, even if lbs_point_x and lbs_point_y were
   * set.
   */
  void publishContent(Handler paramHandler)
  {
    if (!TextUtils.isEmpty(this.realPicUrl))
      String.format("图片已上传成功,发送文字内容...");
    else
      String.format("发送文字内容...");
    if ((!TextUtils.isEmpty(this.lbs_point_id)) && (!TextUtils.isEmpty(this.lbs_point_name)))
      AppSessionManager.getInstance().getSendManager().addTwitter(this.content, this.syncQQ, this.richtype, this.realPicUrl, this.lbs_point_x, this.lbs_point_y, this.lbs_point_id, this.lbs_point_name, this.lbs_point_desc, paramHandler);
    else
      AppSessionManager.getInstance().getSendManager().addTwitter(this.content, this.syncQQ, this.richtype, this.realPicUrl, 0, 0, null, null, null, paramHandler);
  }
}

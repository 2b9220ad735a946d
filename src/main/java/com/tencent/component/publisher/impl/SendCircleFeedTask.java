/*
 * Publishes a circle post: runTask either sends a text-only topic through the send manager or
 * uploads each photo as a base64 multipart POST. When no topicId is set, the first photo creates
 * the topic and the rest are attached to it. Progress and the final outcome go to an UploadHandler
 * on the main looper as messages carrying (total, uploaded). successIndexs and topicId stay on the
 * task, so a later run with topicId already set skips photos already confirmed, and getTimeout
 * scales with the photos still left.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import circle.AddPhotoResponse;
import circle.AddTopicRequest;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ImageCompressor;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.util.Base64Encoder;
import com.tencent.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class SendCircleFeedTask extends BasePublishTask
{
  /**
   * Same value as the literal 100001 used for progress messages, where arg1 is the total photo
   * count and arg2 the uploaded count.
   */
  private static final int MSG_PROGRESS = 100001;
  /**
   * total and success are reset from the photo list size at the start of every run.
   */
  public int total;
  public int success;
  /**
   * Indexes of photos the server has confirmed, created lazily by markSuccess; they outlive a run
   * and drive both skipping and the timeout.
   */
  public ArrayList successIndexs;
  /**
   * Filled from the first upload reply; while non-empty, every later photo is posted with this
   * topic_id.
   */
  public String topicId;
  public CircleFeedItem circleFeed;
  private final String CirclePhotoUploadUrl = App.getWebHost() + "/index.php?sid=";

  @Override
  public final Object runTask() {
    String message = "SendCircleFeedTask > runTask. tid=" + Thread.currentThread().getId();
    // Without a feed nothing is sent; the method returns null in every case and results travel
    // only through the handler and PublishManager.
    if (this.circleFeed != null) {
      UploadHandler localUploadHandler = new UploadHandler(this, Looper.getMainLooper());
      if ((this.circleFeed != null) && (this.circleFeed.photoUrls != null)) {
        this.total = this.circleFeed.photoUrls.size();
        this.success = 0;
      }
      // Cleared before each attempt, so a failure flag from an earlier run does not carry over.
      specialFail = false;
      try {
        if (this.circleFeed.photoUrls.size() > 0) {
          uploadPhotos(this.circleFeed, localUploadHandler);
        } else {
          // No photos: a plain AddTopicRequest is sent and its result is delivered to the same
          // handler.
          AddTopicRequest addTopicRequest = new AddTopicRequest();
          addTopicRequest.group_id = this.circleFeed.group_id;
          addTopicRequest.content_text = this.circleFeed.content;
          addTopicRequest.lbs = this.circleFeed.lbs;
          AppSessionManager.getInstance().getSendManager().addTopic(addTopicRequest, localUploadHandler);
        }
      } catch (Exception e) {
        // An exception thrown while starting the send marks the task failed (status 3, result
        // received) and reports it to PublishManager after a heartbeat.
        e.printStackTrace();
        PublishManager.getInstance().onHeartbeat(this);
        this.statusCode = 3;
        hasRecvResult = true;
        PublishManager.onItemTaskFail(this);
      }
    }
    return null;
  }

  private boolean uploadPhotos(CircleFeedItem item, Handler handler)
  {
    // An empty list returns false without sending any progress or result message.
    if (item.photoUrls.size() == 0) return false;

    String reuse_connection = null;
    try {
      // Keep-alive is switched off for the uploads; the finally block restores the old value only
      // if one was set.
      reuse_connection = System.setProperty("http.keepAlive", "false");
    } catch (Exception e) {
      e.printStackTrace();
    }
    int total = item.photoUrls.size();
    int success_num = 0;//发图片个数
    if (successIndexs != null) success_num = successIndexs.size();
    // Progress starts from photos already uploaded: with 5 photos and successIndexs [0, 2], the
    // first message is (5, 2).
    handler.dispatchMessage(Message.obtain(null, 100001, total, success_num));
    int uploaded = success_num;
    boolean done = false;
    try {
      int cur = 0;
      boolean skipUploaded = true;
      // the first photo is read and the request prepared even when the topic already exists
      String pathC = ImageCompressor.compressForUpload(item.photoUrls.get(cur).url);
      File f = new File(pathC);
      FileInputStream fis = new FileInputStream(f);
      byte[] buffer = new byte[(int)f.length()];
      try {
        fis.read(buffer);
      } finally {
        fis.close();
      }
      String str64 = Base64Encoder.encode(buffer);
      // One HttpPost is built here and reused for every photo; only its entity is replaced per
      // request.
      String url = App.getWebHost() + "/index.php?sid=" + AppSessionManager.getInstance().getSessionKey() + "&uin=" + ProfileCache.getInstance().getUin() + "&mod=group&act=upload";
      HttpClient httpclient = HttpUtil.createClient();
      HttpPost httppost = new HttpPost(url);
      httppost.addHeader("Q-UA", AppConfig.getInstance().getQuaInfo());
      if (TextUtils.isEmpty(topicId)) {// no topic yet: the first photo creates it
        MultipartEntity reqEntity = new MultipartEntity();
        if(!TextUtils.isEmpty(item.content)){
          reqEntity.addPart("content_text", new StringBody(item.content, Charset.availableCharsets().get("utf-8")));
        }
        if(!TextUtils.isEmpty(item.desc)){
          reqEntity.addPart("desc", new StringBody(item.desc, Charset.availableCharsets().get("utf-8")));
        }
        reqEntity.addPart("content_photo_is_base64", new StringBody("true"));
        reqEntity.addPart("content_photo", new StringBody(str64));
        reqEntity.addPart("group_id", new StringBody(String.valueOf(item.group_id)));
        httppost.setEntity(reqEntity);
        HttpResponse response = httpclient.execute(httppost);
        HttpEntity resEntity = response.getEntity();
        AddPhotoResponse res = parseAddPhotoResponse(resEntity.getContent());
        // topicId is assigned before the check, so a reply with an empty id leaves it empty for
        // the next run.
        topicId = res.topic_id;
        if (!TextUtils.isEmpty(res.topic_id)) {
          markSuccess(cur);
          uploaded++;
          handler.dispatchMessage(Message.obtain(null, 100001, total, uploaded));
          cur++;
          // The topic was created just now, so earlier indexes no longer apply and nothing is
          // skipped.
          skipUploaded = false;
        } else {
          // no topic id returned: the upload fails
          throw new Exception("Topic_id missing!");
        }
      }

      // Resumes at index 1 when the first photo created the topic, otherwise at 0.
      for (; cur < item.photoUrls.size(); cur++) {
        // Example: topicId set, 4 photos, successIndexs [0, 2]: photos 1 and 3 are uploaded and
        // progress reaches 3, then 4.
        if (skipUploaded && (successIndexs.contains(Integer.valueOf(cur))) && (!TextUtils.isEmpty(topicId))) {
          continue;// already uploaded in an earlier attempt
        } else {
          pathC = ImageCompressor.compressForUpload(item.photoUrls.get(cur).url);
          f = new File(pathC);
          fis = new FileInputStream(f);
          buffer = new byte[(int)f.length()];
          try {
            fis.read(buffer);
          } finally {
            fis.close();
          }
          str64 = Base64Encoder.encode(buffer);
          // Run after the base64 copy, before the request is built.
          System.gc();
          MultipartEntity reqEntity = new MultipartEntity();
          if(!TextUtils.isEmpty(item.desc)){
            reqEntity.addPart("desc", new StringBody(item.desc, Charset.availableCharsets().get("utf-8")));
          }
          reqEntity.addPart("content_photo_is_base64", new StringBody("true"));
          reqEntity.addPart("content_photo", new StringBody(str64));
          reqEntity.addPart("group_id", new StringBody(String.valueOf(item.group_id)));
          reqEntity.addPart("topic_id", new StringBody(topicId));
          httppost.setEntity(reqEntity);
          HttpResponse response = httpclient.execute(httppost);
          HttpEntity resEntity = response.getEntity();
          AddPhotoResponse res = parseAddPhotoResponse(resEntity.getContent());
          // Every reply must carry a topic id; throwing here abandons the remaining photos, which
          // stay out of successIndexs and are retried on the next run.
          if (TextUtils.isEmpty(res.topic_id)) {
            throw new Exception("Topic_id missing!");
          }
          markSuccess(cur);
          uploaded++;
          handler.dispatchMessage(Message.obtain(null, 100001, total, uploaded));
        }
      }
      // Reached only when the loop has finished without an exception.
      done = true;
    } catch (OutOfMemoryError e1) {
      // OutOfMemoryError sends no error message of its own; the finally block still reports -100.
      e1.printStackTrace();
      System.gc();
    } catch (SensitiveWordException e2) {
      e2.printStackTrace();
      // Dispatched synchronously with what -100 and the server code in arg2; the finally block
      // then sends a second -100 message.
      Message m = new Message();
      m.what = -100;
      m.arg2 = 110957;//敏感词汇提示码
      handler.dispatchMessage(m);
    } catch (SocketTimeoutException e3) {
      e3.printStackTrace();
      // Timeouts, socket and JSON errors and any other exception all queue the same 100020
      // message.
      handler.sendEmptyMessage(100020);
    } catch (SocketException e4) {
      e4.printStackTrace();
      handler.sendEmptyMessage(100020);
    } catch (JSONException e5) {
      e5.printStackTrace();
      handler.sendEmptyMessage(100020);
    } catch (Exception e6) {
      e6.printStackTrace();
      handler.sendEmptyMessage(100020);
    } finally {
      try {
        // Always sends the last progress count and then 1 on success or -100 on failure, whatever
        // happened above.
        handler.dispatchMessage(Message.obtain(null, 100001, total, uploaded));
        Message msg = Message.obtain();
        msg.what = done ? 1 : -100;
        handler.sendMessage(msg);
        if (reuse_connection != null) { System.setProperty("http.keepAlive", reuse_connection); }
      } catch (Exception e) {
        e.printStackTrace(); }
    }
    return done;
  }

  @Override
  protected final long getTimeout()
  {
    // 40 s with no photos; otherwise 120 s for each photo not yet uploaded, e.g. 5 photos with 2
    // done gives 360000 ms.
    long ret = 40000L;
    if ((this.circleFeed.photoUrls != null) && (this.circleFeed.photoUrls.size() > 0)) {
      int uploadedCount = 0;
      if (this.successIndexs != null) uploadedCount = this.successIndexs.size();
      ret = 120 * (this.circleFeed.photoUrls.size() - uploadedCount) * 1000;
    } else {
      ret = 40000L;
    }
    return ret;
  }

  private void markSuccess(int num) {
    // Idempotent: adding the same index twice leaves one entry, so successIndexs.size() counts
    // distinct photos.
    if (this.successIndexs == null) this.successIndexs = new ArrayList();
    if (!this.successIndexs.contains(Integer.valueOf(num))) this.successIndexs.add(Integer.valueOf(num)); 
  }

  private AddPhotoResponse parseAddPhotoResponse(InputStream in) throws SensitiveWordException, IOException, JSONException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[2048];
    int n = 0;
    int retCode = -1;
    // Buffers the whole reply in memory; reading stops when read returns 0 or -1.
    while ((n = in.read(buffer)) > 0) {
      out.write(buffer, 0, n);
    }
    byte[] data = out.toByteArray();
    // Decoded with the platform default charset and trimmed before JSON parsing.
    String jsonString = new String(data).trim();
    JSONObject jpResult = new JSONObject(jsonString);

    retCode = jpResult.getInt("retCode");
    String msg = "Circle retCode:" + retCode;
    if (110957 == retCode)//发敏感词汇
    {
      msg = "Contents sensitive word, refuse to upload";
      throw new SensitiveWordException(msg);
    }
    // Any other non-zero code becomes an IOException, which uploadPhotos handles as a generic
    // failure.
    if (0 != retCode) {
      msg = "getResponse() 图片上传失败 code:" + retCode;
      throw new IOException("Return Code not 0");
    }

    String topic_id = null;
    String photo_url = null;
    String photo_url_big_show = null;
    String photo_url_small_show = null;
    // The data object and all four keys must be present; a missing one throws JSONException.
    JSONObject data2 = jpResult.getJSONObject("data");
    topic_id = data2.getString("topic_id");
    photo_url = data2.getString("photo_url");
    photo_url_big_show = data2.getString("photo_url_big_show");
    photo_url_small_show = data2.getString("photo_url_small_show");

    AddPhotoResponse response = new AddPhotoResponse();
    response.topic_id = topic_id;
    response.photo_url = photo_url;
    response.photo_url_big_show = photo_url_big_show;
    response.photo_url_small_show = photo_url_small_show;
    return response;
  }

  @Override
  public final String getTitle()
  {
    return "圈子主贴";
  }

  @Override
  public final Object getExtra() {
    return this.circleFeed;
  }

  @Override
  public final String getContent() {
    // Returns an empty string rather than null when there is no feed or text.
    String content = "";
    if ((this.circleFeed != null) && (this.circleFeed.content != null)) {
      content = this.circleFeed.content;
    }
    return content;
  }

  @Override
  public final String getIconUrl() {
    // The local path of the first photo, or null when the feed has no photos.
    String photoUrl = null;
    if ((this.circleFeed != null) && (this.circleFeed.photoUrls != null) && (this.circleFeed.photoUrls.size() > 0)) {
      CircleFeedItem.CirclePhoto photo = this.circleFeed.photoUrls.get(0);
      photoUrl = photo.url;
    }
    return photoUrl;
  }

  /** The server refused the photo because of a word it does not allow (return code 110957). */
  public class SensitiveWordException extends Exception
  {
    public SensitiveWordException(String message)
    {
      super(message);
    }
  }
}

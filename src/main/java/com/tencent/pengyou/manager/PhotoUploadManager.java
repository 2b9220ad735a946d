/*
 * Sends photos and portraits to the web host as multipart HTTP posts and parses the plain-text
 * reply into a result object. Callers reach the single shared instance through getInstance, and
 * its albumId and fileName fields steer the album and file name of some uploads. Each blocking
 * upload saves http.keepAlive and switches it off, then builds the request with the session key
 * and Q-UA header. It reads the reply through a parse helper, puts the property back in finally,
 * and returns null on any exception. uploadPhotoAsync instead hands a PicUploadTask to
 * UploadManager and returns at once.
 */
package com.tencent.pengyou.manager;

import FileUpload.MultiPicInfo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;

import com.tencent.pengyou.base.App;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.component.upload.UploadManager;
import com.tencent.component.upload.image.PicUploadTask;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.PhotoUploadResult;
import com.tencent.pengyou.logic.QueryResult;
import com.tencent.util.HttpUtil;

public final class PhotoUploadManager
{
  /**
   * getInstance creates this lazily and then shares it, so field values such as albumId persist
   * between calls from different callers.
   */
  private static PhotoUploadManager instance = null;
  private boolean uploading = false;
  private int uploadCount = 0;
  private ArrayList uploadQueue = null;
  private String currentFile = "";
  private final String uploadUrl = App.getWebHost() + "/upload.jsp?sid=";

  private String suffix = ".jpg";
  /**
   * A non-empty albumId sends uploads from uploadPhoto (types other than 1 and 2) and from
   * uploadCurrentPhoto to that album with albumtype -1; an empty or null albumId falls back to
   * albumtype 1.
   */
  private String albumId = "";

  /**
   * Reset to false at the start of each blocking upload; volatile, so a write from one thread is
   * seen by others.
   */
  private volatile boolean cancelled = false;

  /**
   * uploadCurrentPhoto uses this as the base of the sent file name instead of the path.
   */
  private String fileName = "";
  private String fileDesc = "";
  private String fileTag = "";
  private String albumName = "";

  private PhotoUploadManager()
  {
    this.uploadQueue = new ArrayList();
  }

  /**
   * synchronized, so two threads calling at once cannot create two instances.
   */
  public static synchronized PhotoUploadManager getInstance()
  {
    if (instance == null)
      instance = new PhotoUploadManager();
    return instance;
  }

  /**
   * Blocking upload of one file to upload.jsp. uploadType 2 adds a tweet flag read from the
   * bSyncMB preference, 1 sends albumtype 2, and any other value uses albumId as described on that
   * field. Returns the parsed reply, or null if anything throws.
   */
  public final QueryResult uploadPhoto(String path, String desc, String tag, int uploadType)
  {
    // Keep-alive is switched off for the upload and the previous value restored afterwards
    String oldKeepAlive;
    try
    {
      // setProperty returns the previous value, or null when none was set; finally uses that to
      // restore the value or clear the property.
      oldKeepAlive = System.setProperty("http.keepAlive", "false");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      oldKeepAlive = null;
    }
    String name = "";
    // For type 0 the name stays empty, so the filename part is just ".jpg". Otherwise it is the
    // last path segment: "/sdcard/DCIM/a.png" gives "a.png" and the part "a.png.jpg".
    if (uploadType != 0)
    {
      int slash = path.lastIndexOf("/");
      if (slash != -1)
        name = path.substring(slash + 1, path.length());
      else
        name = path;
    }
    try
    {
      this.cancelled = false;
      String url = App.getWebHost() + "/upload.jsp?sid=" + AppSessionManager.getInstance().getSessionKey() + "&photoinfo=1";
      HttpClient client = HttpUtil.createClient();
      HttpPost post = new HttpPost(url);
      post.addHeader("Q-UA", AppConfig.getInstance().getQuaInfo());
      MultipartEntity entity = new MultipartEntity();
      entity.addPart("filename", new StringBody(name + ".jpg"));
      entity.addPart("filedesc", new StringBody(desc, Charset.forName("UTF-8")));
      entity.addPart("filetag", new StringBody(tag, Charset.forName("UTF-8")));
      entity.addPart("py_multi", new StringBody("0"));
      if (uploadType == 2)
      {
        if (ConfigPrefs.getInstance().getBoolean2("bSyncMB", false))
          entity.addPart("tweet", new StringBody("true"));
        else
          entity.addPart("tweet", new StringBody("false"));
      }
      else if (uploadType == 1)
      {
        entity.addPart("albumtype", new StringBody("2"));
      }
      else if ((this.albumId != null) && (this.albumId.length() != 0))
      {
        entity.addPart("albumtype", new StringBody("-1"));
        entity.addPart("albumid", new StringBody(this.albumId));
      }
      else
      {
        entity.addPart("albumtype", new StringBody("1"));
      }
      entity.addPart("picFile", new FileBody(new File(path)));
      post.setEntity(entity);
      return parseUploadResponse(client.execute(post).getEntity().getContent());
    }
    catch (SocketTimeoutException e)
    {
      // Each failure is only logged; control passes through finally and the method returns null.
      e.printStackTrace();
    }
    catch (SocketException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // This runs on success and failure alike, so the keep-alive setting is put back after each
      // upload.
      if (oldKeepAlive != null)
      {
        try
        {
          System.setProperty("http.keepAlive", oldKeepAlive);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      else
        System.clearProperty("http.keepAlive");
    }
    return null;
  }

  /**
   * Queues the upload with UploadManager instead of posting it here, and returns null at once; the
   * outcome goes to an UploadCallback built with this manager and the given handler. The desc
   * argument is sent as the task's pic MD5.
   */
  public final QueryResult uploadPhotoAsync(String path, String desc, Handler handler)
  {
    PicUploadTask task = new PicUploadTask();
    // The uin is then parsed with Long.parseLong, which throws NumberFormatException, not caught
    // here, if the uin is null or not numeric.
    String uin = ProfileCache.getInstance().getUin();
    // The task's setters carry the fields in the same order as PhotoUploadTask fills them.
    task.setUploadId(Long.parseLong(uin));
    task.setKey("mcampus");
    task.resetStage();
    // The account ticket for this uin goes into the pic description as hex, via hexTicket.
    task.setPicDesc(hexTicket(AccountManager.getHa3(uin)));
    task.setPicType(7);
    task.setPicMd5(desc);
    task.resetStartOffset();
    task.resetEndOffset();
    task.setQuality(0);
    task.setFileSize(0L);
    task.setMultiPicInfo((MultiPicInfo) null);
    task.clearExtendInfo();
    task.setFile(new File(path));
    task.setSequence(0);
    task.setListener(new UploadCallback(this, handler));
    UploadManager.getInstance().addTask(task);
    return null;
  }

  /** The ticket as lower-case hex, the form the upload server takes it in. */
  public static String hexTicket(byte[] ticket)
  {
    // Masking with 0xff makes negative bytes print as two digits: {0x0A, -1} gives "0aff". A null
    // ticket gives an empty string.
    StringBuilder sb = new StringBuilder();
    if (ticket != null)
    {
      for (byte b : ticket)
        sb.append(String.format("%02x", b & 0xff));
    }
    return sb.toString();
  }

  /**
   * Works like uploadPhoto, but the album comes from the arguments. A non-empty targetAlbumId wins
   * with albumtype -1; otherwise a non-empty albumType is sent as given; otherwise "1" is sent.
   * picnum and succNum are sent only when both are non-empty, and multi is sent as py_multi.
   */
  public final QueryResult uploadMultiPhoto(String path, String desc, String tag, String targetAlbumId, String albumType, String multi, String picNum, String succNum)
  {
    // Starts as null, so if setProperty fails, finally clears the property.
    String oldKeepAlive = null;
    try
    {
      oldKeepAlive = System.setProperty("http.keepAlive", "false");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Unlike uploadPhoto, the file name is always taken from the path, and it is sent as UTF-8.
    int slash = path.lastIndexOf("/");
    String name;
    if (slash != -1)
      name = path.substring(slash + 1, path.length());
    else
      name = path;
    try
    {
      this.cancelled = false;
      String url = App.getWebHost() + "/upload.jsp?sid=" + AppSessionManager.getInstance().getSessionKey() + "&photoinfo=1";
      HttpClient client = HttpUtil.createClient();
      HttpPost post = new HttpPost(url);
      post.addHeader("Q-UA", AppConfig.getInstance().getQuaInfo());
      MultipartEntity entity = new MultipartEntity();
      entity.addPart("filename", new StringBody(name + ".jpg", Charset.forName("UTF-8")));
      entity.addPart("filedesc", new StringBody(desc, Charset.forName("UTF-8")));
      entity.addPart("filetag", new StringBody(tag, Charset.forName("UTF-8")));
      if (!TextUtils.isEmpty(targetAlbumId))
      {
        entity.addPart("albumtype", new StringBody("-1"));
        entity.addPart("albumid", new StringBody(targetAlbumId));
      }
      else if (!TextUtils.isEmpty(albumType))
      {
        entity.addPart("albumtype", new StringBody(albumType));
      }
      else
      {
        entity.addPart("albumtype", new StringBody("1"));
      }
      entity.addPart("py_multi", new StringBody(multi));
      if ((!TextUtils.isEmpty(picNum)) && (!TextUtils.isEmpty(succNum)))
      {
        entity.addPart("picnum", new StringBody(picNum));
        entity.addPart("succNum", new StringBody(succNum));
      }
      entity.addPart("picFile", new FileBody(new File(path)));
      post.setEntity(entity);
      return parseUploadResponse(client.execute(post).getEntity().getContent());
    }
    catch (SocketTimeoutException e)
    {
      e.printStackTrace();
    }
    catch (SocketException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (oldKeepAlive != null)
      {
        try
        {
          System.setProperty("http.keepAlive", oldKeepAlive);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      else
        System.clearProperty("http.keepAlive");
    }
    return null;
  }

  /**
   * The sent name comes from the fileName field rather than the path, and the album from the
   * albumId field; picNum and py_multi are fixed at 0.
   */
  public final QueryResult uploadCurrentPhoto(String path, String desc, String tag)
  {
    String oldKeepAlive;
    try
    {
      oldKeepAlive = System.setProperty("http.keepAlive", "false");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      oldKeepAlive = null;
    }
    try
    {
      this.cancelled = false;
      String url = App.getWebHost() + "/upload.jsp?sid=" + AppSessionManager.getInstance().getSessionKey() + "&photoinfo=1";
      HttpClient client = HttpUtil.createClient();
      HttpPost post = new HttpPost(url);
      post.addHeader("Q-UA", AppConfig.getInstance().getQuaInfo());
      MultipartEntity entity = new MultipartEntity();
      entity.addPart("filename", new StringBody(this.fileName + ".jpg"));
      entity.addPart("filedesc", new StringBody(desc, Charset.forName("UTF-8")));
      entity.addPart("filetag", new StringBody(tag, Charset.forName("UTF-8")));
      entity.addPart("picNum", new StringBody("0"));
      entity.addPart("py_multi", new StringBody("0"));
      if ((this.albumId != null) && (this.albumId.length() != 0))
      {
        entity.addPart("albumtype", new StringBody("-1"));
        entity.addPart("albumid", new StringBody(this.albumId));
      }
      else
      {
        entity.addPart("albumtype", new StringBody("1"));
      }
      entity.addPart("picFile", new FileBody(new File(path)));
      post.setEntity(entity);
      return parseUploadResponse(client.execute(post).getEntity().getContent());
    }
    catch (SocketTimeoutException e)
    {
      e.printStackTrace();
    }
    catch (SocketException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (oldKeepAlive != null)
      {
        try
        {
          System.setProperty("http.keepAlive", oldKeepAlive);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      else
        System.clearProperty("http.keepAlive");
    }
    return null;
  }

  /**
   * Uploads a user portrait to uploadportrait.jsp, with the md5 and with the file as the photo
   * part. A null or blank path returns null without any request, and so does any exception.
   */
  public final PhotoUploadResult uploadPortrait(String path, String md5)
  {
    PhotoUploadResult result;
    if ((path != null) && (path.trim().length() != 0))
    {
      String oldKeepAlive;
      try
      {
        oldKeepAlive = System.setProperty("http.keepAlive", "false");
      }
      catch (Exception e)
      {
        e.printStackTrace();
        oldKeepAlive = null;
      }
      try
      {
        this.cancelled = false;
        String url = App.getWebHost() + "/uploadportrait.jsp?sid=" + AppSessionManager.getInstance().getSessionKey() + "&uin=" + ProfileCache.getInstance().getUin() + "&mod=image&act=upload&mask=";
        // The URL is built only to check the string; a MalformedURLException lands in the
        // catch-all and the method returns null.
        new URL(url);
        HttpClient client = HttpUtil.createClient();
        HttpPost post = new HttpPost(url);
        post.addHeader("Q-UA", AppConfig.getInstance().getQuaInfo());
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("filename", new StringBody("usericon.jpg"));
        entity.addPart("md5", new StringBody(md5));
        entity.addPart("photo", new FileBody(new File(path)));
        post.setEntity(entity);
        return parsePortraitResponse(client.execute(post).getEntity().getContent());
      }
      catch (SocketTimeoutException e)
      {
        e.printStackTrace();
      }
      catch (SocketException e)
      {
        e.printStackTrace();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        if (oldKeepAlive != null)
        {
          try
          {
            System.setProperty("http.keepAlive", oldKeepAlive);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else
          System.clearProperty("http.keepAlive");
      }
      result = null;
    }
    else
    {
      result = null;
    }
    return result;
  }

  /**
   * Streams the content behind uri through the ContentResolver instead of a File, always with
   * albumtype 2. If the uri cannot be opened, openInputStream throws, the catch below takes it,
   * and null is returned.
   */
  public final QueryResult uploadPhotoFromUri(Context context, Uri uri, String name, String desc, String tag)
  {
    String oldKeepAlive;
    try
    {
      oldKeepAlive = System.setProperty("http.keepAlive", "false");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      oldKeepAlive = null;
    }
    try
    {
      this.cancelled = false;
      String url = App.getWebHost() + "/upload.jsp?sid=" + AppSessionManager.getInstance().getSessionKey() + "&photoinfo=1";
      HttpClient client = HttpUtil.createClient();
      HttpPost post = new HttpPost(url);
      post.addHeader("Q-UA", AppConfig.getInstance().getQuaInfo());
      MultipartEntity entity = new MultipartEntity();
      entity.addPart("filename", new StringBody(name + ".jpg"));
      entity.addPart("filedesc", new StringBody(desc, Charset.forName("UTF-8")));
      entity.addPart("filetag", new StringBody(tag, Charset.forName("UTF-8")));
      entity.addPart("albumtype", new StringBody("2"));
      entity.addPart("picFile", new InputStreamBody(context.getContentResolver().openInputStream(uri), name));
      post.setEntity(entity);
      return parseUploadResponse(client.execute(post).getEntity().getContent());
    }
    catch (SocketTimeoutException e)
    {
      e.printStackTrace();
    }
    catch (SocketException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (oldKeepAlive != null)
      {
        try
        {
          System.setProperty("http.keepAlive", oldKeepAlive);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      else
        System.clearProperty("http.keepAlive");
    }
    return null;
  }

  /**
   * Reads the whole body in 1024-byte chunks (2500 bytes arrive as 1024, 1024 and 452, then -1).
   * It decodes the bytes with the platform default charset, trims the text and lets QueryResult
   * parse it.
   */
  private static QueryResult parseUploadResponse(InputStream input)
    throws IOException
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    while (true)
    {
      int read = input.read(buffer);
      // A read of 0 also ends the loop, as well as -1 at end of stream.
      if (read <= 0)
      {
        byte[] data = output.toByteArray();
        String text = new String(data).trim();
        String logText = "photo upload" + text;
        QueryResult result = new QueryResult();
        result.parseQuery(text);
        return result;
      }
      output.write(buffer, 0, read);
    }
  }

  /**
   * Uses the same read loop as parseUploadResponse, but parses the text into a PhotoUploadResult.
   */
  private static PhotoUploadResult parsePortraitResponse(InputStream input)
    throws IOException
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    while (true)
    {
      int read = input.read(buffer);
      if (read <= 0)
      {
        byte[] data = output.toByteArray();
        String text = new String(data).trim();
        PhotoUploadResult result = new PhotoUploadResult();
        result.parse(text);
        return result;
      }
      output.write(buffer, 0, read);
    }
  }

	/**
	 * Checked exception that carries a reference to a PhotoUploadManager in outer.
	 */
	public static class SensitiveWordException extends Exception {
		PhotoUploadManager outer;
	}
}

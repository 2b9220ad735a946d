/*
 * Bridges upload results into messages for a photo upload. Success posts what=11 and failure posts
 * what=12, each with the UploadRequest as obj, so the outcome is handled on the handler's thread.
 * Progress reports are dropped.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Message;

import com.tencent.component.upload.UploadException;
import com.tencent.component.upload.UploadListener;
import com.tencent.component.upload.UploadRequest;

final class PhotoUploadCallback
  implements UploadListener
{
  private PhotoUploadTask task;
  private Handler handler;

  PhotoUploadCallback(PhotoUploadTask paramPhotoUploadTask, Handler paramHandler)
  {
    this.task = paramPhotoUploadTask;
    this.handler = paramHandler;
  }

  @Override
  public void onProgress(long current, long total)
  {
  }

  @Override
  public void onSuccess(UploadRequest paramUploadRequest, Object paramObject)
  {
    // toString is called on the result object, so a null result throws here before any message is
    // sent.
    String str = "OnUploadCallback.onUploadSucceed(" + paramObject.toString() + ")";
    Message localMessage = new Message();
    localMessage.what = 11;
    localMessage.obj = paramUploadRequest;
    this.handler.sendMessage(localMessage);
  }

  @Override
  public void onFailure(UploadRequest paramUploadRequest, UploadException paramUploadException)
  {
    String str = "OnUploadCallback.onUploadError(" + paramUploadException.getMessage() + ")";
    paramUploadException.printStackTrace();
    Message localMessage = new Message();
    localMessage.what = 12;
    // The request travels as obj so the receiving handler can tell which upload failed.
    localMessage.obj = paramUploadRequest;
    this.handler.sendMessage(localMessage);
  }
}

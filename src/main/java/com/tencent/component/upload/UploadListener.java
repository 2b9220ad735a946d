/*
 * Per-request failure, success and progress callbacks; notify methods skip them when no listener
 * is set.
 */
package com.tencent.component.upload;

public interface UploadListener
{
  public abstract void onFailure(UploadRequest request, UploadException exception);

  public abstract void onSuccess(UploadRequest request, Object result);

  public abstract void onProgress(long current, long total);
}

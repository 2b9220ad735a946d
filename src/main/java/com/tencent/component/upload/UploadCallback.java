/*
 * Gets per-upload reports through onResult and a final onCompleted notice.
 */
package com.tencent.component.upload;

import com.tencent.component.upload.report.ReportItem;

public abstract interface UploadCallback
{
  public abstract void onResult(ReportItem item);
  public abstract void onCompleted();
}

/*
 * Starts a file transfer for a message row. It shows the progress bar at zero and queues the task
 * through addPttTaskWithRef with the chat window's chatType. It then clears the row's image.
 */
package com.tencent.im.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.im.ChatWindowActivity;
import com.tencent.pengyou.manager.AppSessionManager;

final class DownloadTask
  implements Runnable
{
  private ChatMessageAdapter owner;
  private ProgressBar progressBar;
  private String peerUin;
  private String filePath;
  private String busId;
  private long fileSize;
  private ImageView imageView;

  DownloadTask(ChatMessageAdapter domain, ProgressBar bar, String peerUin, String filepath, String busId, long size, ImageView iv)
  {
    this.owner = domain;

    this.progressBar = bar;
    this.peerUin = peerUin;
    this.filePath = filepath;
    this.busId = busId;
    this.fileSize = size;
    this.imageView = iv;
  }

  public final void run() {
    this.progressBar.setVisibility(View.VISIBLE);
    this.progressBar.setProgress(0);

    // busId must be decimal text; otherwise Long.parseLong throws NumberFormatException after the
    // progress bar is already shown.
    AppSessionManager.getInstance().getFileTransferManager().addPttTaskWithRef(this.peerUin, this.filePath, Long.parseLong(this.busId), this.fileSize, ((ChatWindowActivity)this.owner.activity2).chatType);
    this.imageView.setImageDrawable(null);
  }
}

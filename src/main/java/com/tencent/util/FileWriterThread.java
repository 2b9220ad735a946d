package com.tencent.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Consumer side of UpdateDownloader: it sleeps on the lock while no chunk waits, then drains the
 * chunk list in order and writes each chunk to filePath.
 */
final class FileWriterThread extends Thread
{
  private UpdateDownloader writer;

  FileWriterThread(UpdateDownloader paramUpdateDownloader)
  {
    this(paramUpdateDownloader, (byte)0);
  }

  private FileWriterThread(UpdateDownloader paramUpdateDownloader, byte paramByte)
  {
    this.writer = paramUpdateDownloader;
  }

  @Override
  public final void run()
  {
    UpdateDownloader.onWriteStarted(this.writer);
    if (UpdateDownloader.apkPath != null)
    {
      // Any existing file is removed first, so a new download never appends to an old one.
      File localFile = new File(UpdateDownloader.apkPath);
      if (localFile.exists())
        localFile.delete();
      FileOutputStream localFileOutputStream;
      try
      {
        localFileOutputStream = new FileOutputStream(new File(UpdateDownloader.apkPath));
      }
      catch (Exception openException)
      {
        openException.printStackTrace();
        localFileOutputStream = null;
      }
      while (UpdateDownloader.downloading)
      {
        synchronized (this.writer.lock)
        {
          try
          {
            // Only while no chunk waits: a chunk enqueued before this thread got here is not missed.
            if (this.writer.chunks.isEmpty())
              this.writer.lock.wait();
          }
          catch (InterruptedException localInterruptedException)
          {
          }
        }
        // When the output could not be opened, the thread ends the write and cancels the download
        // after its first wakeup.
        if (localFileOutputStream == null)
        {
          this.writer.cancel();
          UpdateDownloader.onWriteFinished();
          return;
        }
        while ((!this.writer.chunks.isEmpty()) && (!this.writer.cancelled.get()))
        {
          DownloadChunk localDownloadChunk = this.writer.chunks.remove(0);
          if (localDownloadChunk != null)
          {
            try
            {
              if ((localDownloadChunk.data != null) && (localDownloadChunk.data.length > 0))
                localFileOutputStream.write(localDownloadChunk.data);
            }
            catch (Exception localException)
            {
              localException.printStackTrace();
              this.writer.cancelled.set(true);
              break;
            }
          }
          if ((localDownloadChunk == null) || (localDownloadChunk.data == null))
            continue;
          // Progress counts only chunks that carry data.
          this.writer.downloadedBytes += localDownloadChunk.data.length;
          UpdateDownloader.notifyProgress(this.writer);
          // A chunk flagged last ends this drain. The outer loop still keeps waiting while running
          // stays true.
          if (localDownloadChunk.last)
          {
            UpdateDownloader.onWriteFinished();
            break;
          }
        }
        if (this.writer.cancelled.get())
        {
          this.writer.cancel();
          UpdateDownloader.onWriteFinished();
        }
      }
      if (localFileOutputStream != null)
      {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
      UpdateDownloader.onWriteFinished();
    }
  }
}

/*
 * Plays one audio file at a time with MediaPlayer and reports the end or failure of playback to
 * the listeners held by AudioController. startPlayback first releases any earlier player. Both the
 * completion and error callbacks release the player before notifying, so the listeners never see a
 * live player. A static helper estimates an AMR file's length in whole seconds from its size and a
 * frame size picked by the seventh byte. The state field is 2 while playing and 0 after release.
 */
package com.tencent.im.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.tencent.pengyou.base.AppConfig;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class AmrPlayer extends AudioController
  implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
  /**
   * Divisors for getAmrDuration, indexed by a 3-bit frame type, so any index from 0 to 7 is in
   * range.
   */
  private static int[] frameSizes = { 13, 14, 16, 18, 20, 21, 27, 32 };
  private int state = 0;

  private long startTime = 0L;
  private long elapsed = 0L;

  private File file = null;

  private MediaRecorder recorder = null;

  private MediaPlayer player = null;

  protected AmrPlayer()
  {
  }

  /**
   * Returning true tells MediaPlayer the error is handled, so onCompletion is not also called;
   * listeners get code 1.
   */
  public final boolean onError(MediaPlayer mp, int what, int extra)
  {
    release();
    notifyError(1);
    return true;
  }

  public final void onCompletion(MediaPlayer mp)
  {
    release();

    if (this.completionListener != null)
      this.completionListener.onComplete();
  }

  public final void stopPlayback()
  {
  }

  /**
   * prepare runs synchronously here. A bad path reports code 2 and an I/O failure reports code 1;
   * either way the failed player is released and the method returns without starting.
   */
  public final void startPlayback(String path)
  {
    release();

    this.player = new MediaPlayer();
    this.player.setOnCompletionListener(this);
    this.player.setOnErrorListener(this);
    try
    {
      // The stream type, chosen by the play mode in AppConfig, has to be set before prepare for
      // MediaPlayer to use it.
      if (AppConfig.getInstance().isPlayPttMode())
        this.player.setAudioStreamType(3);
      else
        this.player.setAudioStreamType(0);

      this.player.setDataSource(path);
      this.player.prepare();
    } catch (IllegalArgumentException e) {
      notifyError(2);
      this.player.release();
      this.player = null;

      return;
    } catch (IOException e) {
      notifyError(1);
      this.player.release();
      this.player = null;

      return;
    }

    this.player.start();
    this.startTime = System.currentTimeMillis();
    if (2 != this.state)
      this.state = 2;
  }

  public final boolean isPlaying()
  {
    return (this.player != null) && (this.player.isPlaying());
  }

  public final void release()
  {
    if (this.player != null) {
      this.player.stop();
      this.player.release();
      this.player = null;

      if (this.state != 0)
        this.state = 0;
    }
  }

  public final void reset()
  {
    release();
  }

  public final int getMaxAmplitude2()
  {
    return this.state != 1 ? 0 : this.recorder.getMaxAmplitude();
  }

  public final File getFile()
  {
    return null;
  }

  public final long getDuration()
  {
    return 0L;
  }

  private void notifyError(int errType) {
    if (this.errorListener != null) {
      this.errorListener.onError(errType);
    }
    if (this.completionListener != null)
      this.completionListener.onError(errType);
  }

  /**
   * Reads up to seven bytes; a zero or negative signed byte stops the scan early with frame type
   * 0, and running out of bytes or any other failure returns 0. Bits 3 to 5 of the seventh byte
   * pick the divisor. Example: a 6006-byte file with frame type 0 gives (6006 - 6) / 13 / 50 = 9,
   * since integer division truncates.
   */
  public static int getAmrDuration(String file)
  {
    int duration = 0;
    byte frameType;
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      DataInputStream dataIs = new DataInputStream(fis);
      int fileSize = fis.available();

      int index = 0;
      for (frameType = 0; ; )
      {
        byte head = dataIs.readByte();
        if (head <= 0) {
          break;
        }
        index++;
        if (index == 7) {
          frameType = (byte)((byte)(head >> 3) & 0x7);
          break;
        }

      }

      // 去掉 6 字节文件头后按帧长估算，每秒 50 帧
      duration = (fileSize - 6) / frameSizes[frameType] / 50;

      dataIs.close();
      fis.close();
    } catch (Exception e) {
      e.printStackTrace();
      duration = 0;
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException ignored) {
        }
      }
    }

    return duration;
  }
}

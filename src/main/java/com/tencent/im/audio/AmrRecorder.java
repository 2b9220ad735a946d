/*
 * Records microphone PCM through AudioRecord on a single background thread, where RecordTask
 * encodes it and writes the file, and can also play a file back with MediaPlayer. Starting either
 * mode first stops both: stopPlayback here ends a recording and release ends playback. The
 * recording thread and the caller share the package-visible fields recorder, file, pipes,
 * amplitude and recording. The state field is 1 while recording, 2 while playing and 0 once either
 * is stopped.
 */
package com.tencent.im.audio;

import android.media.AudioRecord;
import android.media.MediaPlayer;

import com.tencent.media.audio.AmrInputStreamWrapper;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.soundtouch.jni.SoundTouchProcessor;

import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AmrRecorder extends AudioController
  implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
  private static int[] bitrates = { 13, 14, 16, 18, 20, 21, 27, 32 };

  private int state = 0;

  private long startTime = 0L;
  private long duration = 0L;

  File file = null;

  private MediaPlayer player = null;

  AudioRecord recorder = null;

  private ExecutorService executor = null;

  PipedOutputStream pipeOut = null;
  PipedInputStream pipeIn = null;
  AmrInputStreamWrapper amrStream = null;

  int amplitude = 0;
  boolean recording = false;

  private SoundTouchProcessor soundTouch = null;

  private final int sampleRate = 8000;

  private final int bufferSize = (1600);

  /**
   * Stops any recording as well as playback before reporting code 1; returning true keeps
   * MediaPlayer from also calling onCompletion.
   */
  public final boolean onError(MediaPlayer mp, int what, int extra)
  {
    stopPlayback();
    release();
    notifyError(1);
    return true;
  }

  public final void onCompletion(MediaPlayer mp)
  {
    stopPlayback();
    release();
    if (this.completionListener != null)
      this.completionListener.onComplete();
  }

  /**
   * The AudioRecord is built on the caller's thread with the 8000 sampleRate field and a
   * 20480-byte buffer, but only started by RecordTask. file stays null until the task creates it,
   * and the single-thread executor runs recordings one after another.
   */
  public final void startRecording(String path, RecordCallback callback)
  {
    stopPlayback();
    release();

    this.file = null;
    if (this.recorder == null) {
      this.recorder = new AudioRecord(0, this.sampleRate, 2, 2, 20480);
    }

    if (this.executor == null) {
      this.executor = Executors.newSingleThreadExecutor();
    }

    if (!this.executor.isShutdown()) {
      this.executor.execute(new RecordTask(this, path, callback));
    }
    // startTime is the base for the duration measured in stopPlayback.
    this.startTime = System.currentTimeMillis();
    if (1 != this.state)
      this.state = 1;
  }

  /**
   * Despite its name this ends a recording: clearing recording makes RecordTask's loop exit, and
   * duration becomes milliseconds since startRecording, e.g. a stop 4500 ms after the start gives
   * 4500. With no recorder, only the two flags change.
   */
  public final void stopPlayback()
  {
    this.recording = false;
    this.amplitude = 0;

    if (this.recorder != null) {
      this.recorder.stop();
      this.recorder.release();
      this.recorder = null;

      this.duration = (System.currentTimeMillis() - this.startTime);

      if (this.state != 0)
        this.state = 0;
    }
  }

  public final void startPlayback(String path)
  {
    stopPlayback();
    release();

    this.player = new MediaPlayer();
    this.player.setOnCompletionListener(this);
    this.player.setOnErrorListener(this);
    try
    {
      if (AppConfig.getInstance().isPlayPttMode())
        this.player.setAudioStreamType(3);
      else
        this.player.setAudioStreamType(0);

      this.player.setDataSource(path);
      this.player.prepare();
    } catch (IllegalArgumentException e) {
      this.player.release();
      notifyError(2);
      this.player = null;

      return;
    } catch (IOException e) {
      this.player.release();
      notifyError(1);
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

  /**
   * recording turns true only when RecordTask begins running, so this can still be false just
   * after startRecording.
   */
  public final boolean isRecording()
  {
    return this.recorder == null ? false : this.recording;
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
    stopPlayback();

    release();
  }

  /**
   * amplitude is the peak RecordTask stored for its latest chunk; outside recording this returns
   * 0.
   */
  public final int getMaxAmplitude2()
  {
    return this.state != 1 ? 0 : this.amplitude;
  }

  public final File getFile()
  {
    return this.file;
  }

  public final long getDuration()
  {
    return this.duration;
  }

  private void notifyError(int errType) {
    if (this.errorListener != null) {
      this.errorListener.onError(errType);
    }
    if (this.completionListener != null)
      this.completionListener.onError(errType);
  }
}

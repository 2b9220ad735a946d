package com.tencent.im.audio;

import java.io.File;

/**
 * Base for the audio controllers: it holds one completion listener and one error listener, each
 * replaced by its setter, and gives no-op defaults that subclasses override.
 */
public abstract class AudioController
{
  private static int counter = 0;

  protected PlayListener completionListener = null;

  protected ErrorListener errorListener = null;

  public final void setErrorListener(ErrorListener errorListener)
  {
    this.errorListener = errorListener;
  }

  public final void setCompletionListener(PlayListener listener)
  {
    this.completionListener = listener;
  }

  public boolean isPlaying()
  {
    return false;
  }

  public void stopPlayback()
  {
  }

  public void release()
  {
  }

  /**
   * Stops first, then releases, calling whichever overrides the subclass provides.
   */
  public void reset()
  {
    stopPlayback();
    release();
  }

  public void startPlayback(String path)
  {
  }

  public int getMaxAmplitude2()
  {
    return 0;
  }

  public long getDuration()
  {
    return 0L;
  }

  public File getFile()
  {
    return null;
  }
}

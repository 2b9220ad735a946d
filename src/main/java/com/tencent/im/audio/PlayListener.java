/*
 * Receives the end of playback, or an error code from the audio controllers.
 */
package com.tencent.im.audio;

public interface PlayListener
{
  public abstract void onComplete();

  public abstract void onError(int errType);
}

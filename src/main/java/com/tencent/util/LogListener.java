/*
 * Callback that receives each formatted log line on the log handler thread.
 */
package com.tencent.util;

public abstract interface LogListener
{
  public abstract void onLog(String paramString);
}

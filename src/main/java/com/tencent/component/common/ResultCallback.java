/*
 * Callback interface that reports a single outcome as a boolean success flag.
 */
package com.tencent.component.common;

public abstract interface ResultCallback
{
  public abstract void onResult(boolean paramBoolean);
}

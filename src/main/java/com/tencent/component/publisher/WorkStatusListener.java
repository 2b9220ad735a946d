/*
 * Callback reporting whether publishing is paused and whether the network is available.
 */
package com.tencent.component.publisher;

public abstract interface WorkStatusListener
{
  public abstract void onWorkStatus(boolean paused, boolean networkAvailable);
}

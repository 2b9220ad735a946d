/*
 * Holds what a cache lookup returns: the reply, extra data and whether it expired.
 */
package com.tencent.util.cache;

import com.tencent.qphone.base.remote.FromServiceMsg;

import java.io.Serializable;

public final class CacheResult
{
  public Serializable data;
  public boolean expired;
  public FromServiceMsg message;
}

/*
 * Caches service replies under a key and reads them back subject to an age limit.
 */
package com.tencent.util.cache;

import com.tencent.qphone.base.remote.FromServiceMsg;

public abstract interface Cache
{
  public abstract CacheResult get(CacheKey paramCacheKey, long paramLong);

  public abstract void put(CacheKey paramCacheKey, FromServiceMsg paramFromServiceMsg);
}

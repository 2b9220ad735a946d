/*
 * Supplies the string a cached reply is stored under, and converts replies to and from a
 * serializable form for disk storage.
 */
package com.tencent.util.cache;

import com.tencent.qphone.base.remote.FromServiceMsg;

import java.io.Serializable;

public abstract interface CacheKey
{
  public abstract String getKey();

  public abstract FromServiceMsg toServiceMsg(Serializable paramSerializable);

  public abstract Serializable toSerializable(FromServiceMsg paramFromServiceMsg);
}

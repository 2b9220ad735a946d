package com.tencent.util.cache;

import com.tencent.qphone.base.remote.FromServiceMsg;

import java.io.Serializable;

/**
 * One FileCache entry: the reply and extra data it holds and when it was stored.
 */
final class CacheEntry
{
  final FileCache owner;
  FromServiceMsg message;
  Serializable data;
  long timestamp;

  CacheEntry(FileCache owner)
  {
    this.owner = owner;
  }
}

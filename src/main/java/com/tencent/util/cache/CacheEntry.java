package com.tencent.util.cache;

public class CacheEntry {
}

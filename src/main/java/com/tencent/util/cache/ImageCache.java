package com.tencent.util.cache;

public class ImageCache {
}

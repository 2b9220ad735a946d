package com.tencent.util.cache;

/**
 * The cache of picture-wall images: few and large, so at most a handful in memory, all kept on
 * disk under the given folder name.
 */
public class ImageCacheWall extends ImageCache
{
  private static final int WALL_COUNT = 8;

  public ImageCacheWall(String name)
  {
    super(name, WALL_COUNT, true);
  }
}

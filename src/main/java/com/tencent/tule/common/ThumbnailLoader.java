package com.tencent.tule.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * 缩略图加载: reads the media store's thumbnail of an image by its media id. kind is the
 * media store's thumbnail kind (1 MINI_KIND, 3 MICRO_KIND).
 */
public final class ThumbnailLoader {
  private static ThumbnailLoader instance = null;

  public static ThumbnailLoader getInstance() {
    if (instance == null) {
      instance = new ThumbnailLoader();
    }
    return instance;
  }

  /** returns the thumbnail, or null when the media store has none for the id */
  public static Bitmap loadThumbnail(Context context, long id, int kind) {
    if (context == null || id <= 0) {
      return null;
    }
    try {
      return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id, kind,
          null);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}

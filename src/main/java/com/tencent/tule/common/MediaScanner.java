package com.tencent.tule.common;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 媒体扫描: asks the system media scanner to add image files to the media store, so that their
 * ids and thumbnails can be queried afterwards.
 */
public final class MediaScanner {
  private static MediaScanner instance = null;

  public static MediaScanner getInstance() {
    if (instance == null) {
      instance = new MediaScanner();
    }
    return instance;
  }

  public void scanFiles(Context context, String[] paths) {
    if (context == null || paths == null || paths.length == 0) {
      return;
    }
    MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
  }
}

/*
 * Looks up images in the external media store by file path. loadBitmapByPath finds the matching
 * row id, then loads a thumbnail through ThumbnailLoader or falls back to a subsampled decode.
 * queryThumbnailPath follows the image id to its thumbnail rows and returns a file path. Both are
 * static, so the lazily created singleton that ImageUtils calls them through holds no state they
 * use.
 */
package com.tencent.tule.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.tencent.pengyou.view.CachedImageDrawable;

/**
 * 多媒体助手
 */
public final class MediaHelper {
  private static MediaHelper instance = null;

  public static MediaHelper getInstance() {
    if (instance == null) {
      instance = new MediaHelper();
    }
    return instance;
  }

  /** load bitmap by file path */
  public static Bitmap loadBitmapByPath(Context c, String path, int[] idArray) {
    Cursor cursor = MediaStore.Images.Media.query(c.getContentResolver(),
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID},
        MediaStore.Images.Media.DATA+"=?", new String[] {path}, null);
    if (cursor == null) {
      return null;
    }
    int columnIndex = -1;
    Bitmap bitmapOrigin = null;
    int id = 0;
    columnIndex = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media._ID);
    // With several matching rows the last id wins; with none, id stays 0 and is still passed on to
    // the loader and to idArray.
    while (cursor.moveToNext()) {
      id = (int) cursor.getLong(columnIndex);
    }

    // ThumbnailLoader is only tried from SDK level 7. A null result, or a lower level, falls back
    // to decoding the file at 1/8 scale, so a 4000x3000 image decodes to about 500x375.
    if (BaseInfo.sdkVersion >= 7) {
      ThumbnailLoader thmbLoader = ThumbnailLoader.getInstance();
      bitmapOrigin = thmbLoader.loadThumbnail(c, id, 1);
    }

    if (bitmapOrigin == null) {
      BitmapFactory.Options option = new BitmapFactory.Options();
      option.inSampleSize = 8;
      bitmapOrigin = CachedImageDrawable.decodeFromPath(path, option);
    }
    // The found id is returned through idArray[0], so callers must pass an array with at least one
    // slot; ImageUtils.loadBitmap passes a fresh one-element array.
    idArray[0] = id;
    cursor.close();

    return bitmapOrigin;
  }

  /** Find an media's little thumbnail */
  public static String queryThumbnailPath(Context context, String uri) {
    long id = 0;
    Cursor cursor = null;
    try{
      cursor = MediaStore.Images.Media.query(context.getContentResolver(),
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          new String[]{ MediaStore.Images.Media._ID },
          MediaStore.Images.Media.DATA+"=?", new String[]{ uri }, null);
      if (cursor == null) {
        return null;
      }
      int columnIndex = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media._ID);
      String imgId = null;
      if (cursor.moveToFirst()) {
        do {
          id = cursor.getLong(columnIndex);
          // imgId keeps the last matching id as text for the thumbnail selection below; it stays
          // null only when no row matched.
          imgId = cursor.getString(columnIndex);
        } while (cursor.moveToNext());
      }
      cursor.close();
      if (imgId == null) {
        return null;
      }

      // get thumbnail
      String[] columns = new String[]{MediaStore.Images.Thumbnails.DATA,
          MediaStore.Images.Thumbnails.KIND};
      cursor = context.getContentResolver().query(
              MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns,
              MediaStore.Images.Thumbnails.IMAGE_ID + "=" + imgId, null, null);
      if (cursor == null) {
        return null;
      }
      columnIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
      final int kindIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.KIND);
      String thumbUri = null;
      if (cursor.moveToFirst()) {
          do {
          // Records each row's path and stops at the first MINI_KIND row; if no row is MINI_KIND,
          // the last row's path is returned, and null if there are no rows.
          thumbUri = cursor.getString(columnIndex);
          if (cursor.getInt(kindIndex) == MediaStore.Images.Thumbnails.MINI_KIND) {
            break;
            }
          } while (cursor.moveToNext());
      }
      cursor.close();
      return thumbUri;

    }catch(Exception e){
      // Any exception, such as a missing column, ends in null after the cursor is closed.
      e.printStackTrace();
      if(cursor != null){
        cursor.close();
      }
      return null;
    }
  }
}

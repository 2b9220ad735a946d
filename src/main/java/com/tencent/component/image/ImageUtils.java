/*
 * Android bitmap helpers that read an image file's dimensions or MIME type from its header without
 * decoding pixels, decode a file at reduced size and rescale it toward a target size, and write a
 * bitmap out as JPEG. The two private helpers wrap decoding and matrix transforms so that an
 * OutOfMemoryError first makes ResourceManager clear all caches. When the retry flag is true, they
 * then make one more attempt with the flag false. decodeScaledBitmap calls both helpers with the
 * flag set to true.
 */
package com.tencent.component.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.tencent.pengyou.manager.ResourceManager;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageUtils
{
  // On out of memory, clears caches and retries once.
  private static Bitmap createMatrixBitmap(Bitmap paramBitmap, int width, int height, Matrix paramMatrix, boolean paramBoolean)
  {
    Bitmap localBitmap;
    try
    {
      localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, width, height, paramMatrix, false);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      new StringBuilder("catch out of mem Matrix ").append(paramBoolean).toString();
      ResourceManager.getInstance().clearAllCaches();
      if (paramBoolean)
      {
        // Passing false makes the nested call return null on a second failure instead of recursing
        // again.
        localBitmap = createMatrixBitmap(paramBitmap, width, height, paramMatrix, false);
      }
      else
      {
        localBitmap = null;
      }
    }
    return localBitmap;
  }

  // On out of memory, clears caches and retries once.
  private static Bitmap decodeFileSafely(BitmapFactory.Options paramOptions, String paramString, boolean paramBoolean)
  {
    Bitmap localBitmap = null;
    try
    {
      localBitmap = BitmapFactory.decodeFile(paramString, paramOptions);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      new StringBuilder("catch out of mem Option ").append(paramBoolean).toString();
      ResourceManager.getInstance().clearAllCaches();
      if (paramBoolean)
        localBitmap = decodeFileSafely(paramOptions, paramString, false);
    }
    return localBitmap;
  }

  public static ImageSize getImageSize(String paramString)
  {
    ImageSize localImageSize;
    // A missing file gives null. Otherwise a bounds-only decode fills outWidth and outHeight
    // without allocating pixels.
    if (!new File(paramString).exists())
      localImageSize = null;
    else
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      // With inJustDecodeBounds set, decodeFile reads only the header into the options and returns
      // no bitmap.
      localOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(paramString, localOptions);
      localOptions.inJustDecodeBounds = false;
      localImageSize = new ImageSize(localOptions.outWidth, localOptions.outHeight);
    }
    return localImageSize;
  }

  public static String getImageMimeType(String paramString)
  {
    String mimeType;
    // Null is returned for a null or missing path. Otherwise outMimeType comes from a bounds-only
    // decode.
    if (paramString == null)
      mimeType = null;
    else
      if (!new File(paramString).exists())
      {
        mimeType = null;
      }
      else
      {
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paramString, localOptions);
        mimeType = localOptions.outMimeType;
      }
    return mimeType;
  }

  public static Bitmap decodeScaledBitmap(String paramString, int targetWidth, int targetHeight)
  {
    Bitmap localBitmap;
    if (!new File(paramString).exists())
      localBitmap = null;
    else
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(paramString, localOptions);
      localOptions.inJustDecodeBounds = false;
      int i = localOptions.outWidth;
      int j = localOptions.outHeight;
      // The sample size is the smaller of the two whole-number ratios, so neither side drops below
      // its target. For example, 4000x3000 toward 1000x1000 gives min(4, 3) = 3. Integer division
      // gives 0 when the source is smaller than the target, which is why the value is clamped to
      // 1. Both targets must be non-zero, or the division throws.
      int k = Math.min(i / targetWidth, j / targetHeight);
      if (k <= 0)
        k = 1;
      localOptions.inSampleSize = k;
      localBitmap = decodeFileSafely(localOptions, paramString, true);
      if (localBitmap == null)
      {
        localBitmap = null;
      }
      else
      {
        int m = localBitmap.getWidth();
        int n = localBitmap.getHeight();
        // Each axis gets its own factor, so the aspect ratio is not kept when the two factors
        // differ.
        float scaleX = (float) targetWidth / m;
        float scaleY = (float) targetHeight / n;
        // Only scale when the decoded bitmap is not smaller than the target in both dimensions
        if ((scaleX > 1.0F) && (scaleY > 1.0F))
        {
          // Both factors above 1 mean the decoded image is smaller than the target on each axis,
          // so it is returned as is rather than enlarged.
          localBitmap = localBitmap;
        }
        else
        {
          Matrix localMatrix = new Matrix();
          localMatrix.postScale(scaleX, scaleY);
          // The matrix is applied to the whole decoded bitmap, so the result comes out at about
          // targetWidth by targetHeight. After its retry this call may return null.
          Bitmap scaledBitmap = createMatrixBitmap(localBitmap, m, n, localMatrix, true);
          // Bitmap.createBitmap may hand back the source itself, so the source is recycled only
          // when it is a different object. If scaling failed, scaledBitmap is null, the decoded
          // bitmap is recycled and null is returned.
          if (scaledBitmap != localBitmap)
            localBitmap.recycle();
          localBitmap = scaledBitmap;
        }
      }
    }
    return localBitmap;
  }

  /**
   * Writes the bitmap as JPEG at quality paramInt to the path. It returns true only if compress
   * reports success and the stream then flushes and closes without throwing. Any exception, such
   * as one from an unwritable path, yields false.
   */
  public static boolean saveBitmap(Bitmap paramBitmap, String paramString, int paramInt)
  {
    File localFile = new File(paramString);
    boolean saved = false;
    try
    {
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
      boolean compressed = false;
      try
      {
        if (paramBitmap.compress(Bitmap.CompressFormat.JPEG, paramInt, localFileOutputStream))
        {
          localFileOutputStream.flush();
          compressed = true;
        }
      }
      finally
      {
        // Closing in finally releases the file even when compress throws. A close failure also
        // reaches the catch below and returns false.
        localFileOutputStream.close();
      }
      saved = compressed;
    }
    catch (Exception localException)
    {
    }
    return saved;
  }
}

package com.tencent.tule.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 一些公共静态函数，图片、普通
 */
public final class ImageUtils {

  /**
   * One shared Toast, so repeated messages replace each other instead of queueing. It keeps the
   * application context of the first call.
   */
  private static Toast toast = null;

  /**
   * return little-path of an image
   * @param context context
   * @param path full path of an image
   * @return little-path of an image
   */
  public static String getImagePath(Context context, String path) {
    if (null == path) {
      return null;
    }

    String ret = null;

    //先从媒体库中获取相似大小的图片
    if (BaseInfo.sdkVersion > 4) {
      ret = MediaHelper.getInstance().queryThumbnailPath(context, path);
    }

    // not found in the media store: request a media scan
    if (null == ret && BaseInfo.sdkVersion >= 8) {
      String[] paths = { path };
      MediaScanner.getInstance().scanFiles(context, paths);
    }

    return ret;
  }

  /** decode smallest bitmap of a file using BitmapFactory.Options */
  public static Bitmap decodeSampledBitmap(String path) {
    if (null == path) {
      return null;
    }

    //decode smallest bitmap
    BitmapFactory.Options opt = new BitmapFactory.Options();
    // First pass reads only the size; no pixels are allocated.
    opt.inJustDecodeBounds = true;
    opt.inSampleSize = 1;
    CachedImageDrawable.decodeFromPath(path, opt);
    int w = opt.outWidth;
    if (opt.outWidth > opt.outHeight) {
      w = opt.outHeight;
    }

    // The shorter side divided by 50, rounded down. For example, 3000x2000 gives inSampleSize 40,
    // which the decoder may lower to a power of two. Sides of 50 or less, or a failed bounds read
    // (outWidth -1), keep 1.
    if (w > 50) {
      opt.inSampleSize = w / 50;
    }
    opt.inJustDecodeBounds = false;

    Bitmap tempBitmap = CachedImageDrawable.decodeFromPath(path, opt);

    return tempBitmap;
  }

  /**
   * load bitmap from path, returned bitmap may not equals memory-origin
   *
   * @param context context
   * @param path full path of bitmap
   * @return bitmap constructed
   */
  public static Bitmap loadBitmap(Context context, String path) {
    if (path == null) {
      return null;
    }

    Bitmap bitmapOrigin = null;
    // Receives the media id, which this method does not return.
    int[] idArray = new int[] { -1 };

    // load bitmap
    if (BaseInfo.sdkVersion > 4) {
      bitmapOrigin = MediaHelper.getInstance().loadBitmapByPath(context, path, idArray);
    } else {
      // Below SDK 5 there is no retry, so a failed decode returns null.
      bitmapOrigin = decodeSampledBitmap(path);
    }

    // not found in the media store: request a media scan and query again
    if (null == bitmapOrigin && BaseInfo.sdkVersion > 4) {
      if (BaseInfo.sdkVersion >= 8) {
        String[] paths = {path};
        MediaScanner.getInstance().scanFiles(context, paths);
      }
      bitmapOrigin = MediaHelper.getInstance().loadBitmapByPath(context, path, idArray);
    }

    return bitmapOrigin;
  }

  /**
   * scan a bitmap by path to media store
   *
   * @param context context
   * @param path full path of bitmap
   */
  public static void scanMedia(Context context, String path) {
    if (BaseInfo.sdkVersion >= 8) {
      String[] paths = { path };
      MediaScanner.getInstance().scanFiles(context, paths);
    }
  }

  /**
   * create share dialog
   *
   * @param host context
   * @return created dialog
   */
  public static Dialog createShareDialog(Object host) {
    //发布中对话框
    Context context = (Context) host;
    final Dialog dialog = new Dialog(context, R.style.share_dialog);
    dialog.setContentView(R.layout.share_dialog);
    dialog.getWindow().setFormat(PixelFormat.TRANSPARENT);

    final ImageView ivWating = (ImageView) dialog.findViewById(R.id.dialogview);
    ivWating.setWillNotDraw(false);
    ivWating.setBackgroundResource(R.drawable.share_dialog_round01);

    // rotate animation
    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    LinearInterpolator lir = new LinearInterpolator();
    rotateAnimation.setInterpolator(lir);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setDuration(1000);
    ivWating.startAnimation(rotateAnimation);

    return dialog;
  }

  /** @return true if admits the file exsits */
  public static boolean fileExists(String path) {
    try {
      // A null path throws inside File and is reported as false.
      return new File(path).exists();
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * short duration toast
   *
   * @param context context
   * @param msg message to show in toast
   */
  public static void showToast(Context context, CharSequence msg) {
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    } else {
      // Cancelled before the new text so it is shown again with a fresh duration.
      toast.cancel();
      toast.setText(msg);
    }
    toast.show();
  }

  /**
   * cancel toast
   */
  public static void cancelToast() {
    if (toast != null) {
      toast.cancel();
    }
  }

  /** @return camera directory */
  public static String getCameraDirectory() {
    // Null when external storage is not mounted.
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
        ? Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera" : null;
  }

  /**
   * scale a bitmap to specified size, not stretch
   *
   * @param bmp bitmap to resize
   * @param newWidth width of new bitmap
   * @param newHeight height of new bitmap
   * @return scaled bitmap
   */
  public static Bitmap scaleBitmap(Bitmap bmp, int newWidth, int newHeight) {
    // Zero target sizes or a null bitmap return the input unchanged.
    if (newHeight == 0 || newWidth == 0 || bmp == null) {
      return bmp;
    }
    int width = bmp.getWidth();
    int height = bmp.getHeight();
    float scaleWidth = ((float) newWidth) / width;
    float scaleHeight = ((float) newHeight) / height;
    // Only shrinks. Taking the smaller ratio keeps the aspect: 1000x500 into 400x400 gives scale
    // 0.4, so 400x200.
    if (scaleWidth >= 1 && scaleHeight >= 1) {
      return bmp;
    }
    float scale = Math.min(scaleWidth, scaleHeight);

    // CREATE A MATRIX FOR THE MANIPULATION
    Matrix matrix = new Matrix();
    // RESIZE THE BIT MAP
    matrix.setScale(scale, scale);

    Bitmap newMap = null;
    try {
      newMap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    } catch (IllegalArgumentException e) {
      e.getMessage();
      return bmp;
    }

    // createBitmap may return the source itself; recycling it would destroy the result. Otherwise
    // the input is recycled and must not be used afterwards.
    if (bmp == newMap) {
      return newMap;
    }
    try {
      bmp.recycle();
    } catch (IllegalArgumentException e) {
      e.getMessage();
    }

    return newMap;
  }

  /**
   * scale a bitmap to specified size, use min size, not stretch
   *
   * @param bmp bitmap to resize
   * @param newWidth width of new bitmap
   * @param newHeight height of new bitmap
   * @return scaled bitmap
   */
  public static Bitmap scaleBitmapMinSize(Bitmap bmp, int newWidth, int newHeight) {
    if (newHeight == 0 || newWidth == 0 || bmp == null) {
      return bmp;
    }
    // Bitmaps at or under 250 on either side are returned as is.
    int sizeValue = 250;
    int width = bmp.getWidth();
    int height = bmp.getHeight();
    if (width > sizeValue && height > sizeValue) {
      float scaleWidth = ((float) newWidth) / width;
      float scaleHeight = ((float) newHeight) / height;
      if (scaleWidth >= 1 && scaleHeight >= 1) {
        return bmp;
      }
      float scale = Math.min(scaleWidth, scaleHeight);

      int newH = (int)(height * scale);
      int newW = (int)(width * scale);
      float fix = scale;
      // Scale is raised so neither side drops below 250, even past the target. For 1000x500 into
      // 400x400: 0.4 gives 400x200, 200 < 250, so fix = 250/500 = 0.5, giving 500x250.
      if (newW < sizeValue) {
        fix = ((float)sizeValue) / width;
        newH = (int)(height * fix);
      }
      if (newH < sizeValue) {
        fix = ((float)sizeValue) / height;
      }

      scale = fix;

      // CREATE A MATRIX FOR THE MANIPULATION
      Matrix matrix = new Matrix();
      // RESIZE THE BIT MAP
      matrix.setScale(scale, scale);

      Bitmap newMap = null;
      try {
        newMap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
      } catch (IllegalArgumentException e) {
        e.getMessage();

        return bmp;
      }
      // Same identity check as scaleBitmap before recycling the input.
      if (bmp == newMap) {
        return newMap;
      }
      try {
        bmp.recycle();
      } catch (IllegalArgumentException e) {
        e.getMessage();
      }
      return newMap;
    }

    return bmp;
  }

  /**
   * rotate a bitmap
   *
   * @param bmp bitmap to rotate
   * @param degree degree to rotate
   * @return rotated bitmap
   */
  public static Bitmap rotateBitmap(Bitmap bmp, int degree) {
    if (degree == 0 || bmp == null) {
      return bmp;
    }
    Matrix matrix = new Matrix();
    // Pivots on the centre; createBitmap grows the output to hold the rotated bounds.
    matrix.setRotate(degree, ((float) bmp.getWidth()) / 2, ((float) bmp.getHeight()) / 2);

    Bitmap newMap = null;
    try {
      newMap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    } catch (IllegalArgumentException e) {
      e.getMessage();
      return bmp;
    }
    if (bmp == newMap) {
      return newMap;
    }
    try {
      bmp.recycle();
    } catch (IllegalArgumentException e) {
      e.getMessage();
    }

    return newMap;
  }

  /**
   * Filtering smooths pixels drawn onto the rotated canvas. The Paint is shared by all calls.
   */
  private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

  /**
   * rotate a bitmap
   *
   * @param src bitmap to rotate
   * @param degrees degrees to rotate, 0 rotates by 90
   * @return rotated bitmap
   */
  public static Bitmap rotateBitmapDegrees(Bitmap src, float degrees) {
    double radians = 0;
    // Zero is treated as 90, so this never returns an unrotated copy. Unlike rotateBitmap, src is
    // neither recycled nor null-checked.
    if (degrees != 0) {
      radians = Math.toRadians(degrees);
    } else {
      degrees = 90f;
      radians = Math.toRadians(degrees);
    }

    int width = src.getWidth();
    int height = src.getHeight();
    // Bounding box of the rotated image: 400x300 at 90° gives 300x400; at 45° about 494x494.
    int nWidth = (int) (height * Math.abs(Math.sin(radians)) + width * Math.abs(Math.cos(radians)));
    int nHeight = (int) (width * Math.abs(Math.sin(radians)) + height * Math.abs(Math.cos(radians)));

    Bitmap bitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.rotate(degrees, nWidth / 2.0f, nHeight / 2.0f);
    // Centring the source before the canvas rotation keeps it within the new bounds.
    canvas.drawBitmap(src, (nWidth - width) / 2.0f, (nHeight - height) / 2.0f, paint);

    return bitmap;
  }

  /**
   * save binary bytes to file
   *
   * @param path file location to save
   * @param bytes bytes to write, NOT null
   */
  public static boolean saveBytesToFile(String path, byte[] bytes) {
    FileOutputStream out = null;
    try {
      File file = new File(path);
      // Any existing file is removed so the bytes replace it entirely.
      if (file.exists()) {
        file.delete();
      }
      if (!file.exists()) {
        if (!file.getParentFile().exists()) {
          if (file.getParentFile().mkdirs()) {
            file.createNewFile();
          }
        } else {
          file.createNewFile();
        }

        // save bytes to file
        out = new FileOutputStream(file);
        out.write(bytes);
        out.flush();
      }
    } catch (Exception e1) {
      // On any failure the partial file is deleted and false returned. A path with no parent
      // directory fails this way too.
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
        }
      }

      File file = new File(path);
      if (file.exists()) {
        file.delete();
      }
      return false;
    }
    finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
        }
      }
    }
    return true;
  }

}

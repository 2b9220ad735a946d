/*
 * Static helpers for an Android client: storage and network checks, file copy, bitmap rounding,
 * saving and decoding, image download, map URL building, small parsing helpers, and dialog, toast
 * and keyboard display. The three decoders that take a target size share a two-pass scheme: they
 * read only the image bounds first, then decode again with a sample size derived from those
 * bounds. Those decoders and decodeBitmapFile delete the source file when decoding throws in a way
 * they do not catch separately. Several helpers swallow exceptions and return a fallback such as
 * 0, -1, false or null, while copyFile rethrows its IOException unchecked through sneakyThrow.
 */
package com.tencent.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.qq.jce.wup.UniAttribute;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public final class CommonUtils
{
  /**
   * Free bytes on external storage, computed as available block count times block size. The int
   * block count is widened to long by the multiplication, and any exception returns 0.
   */
  public static long getExternalFreeSpace()
  {
    long l = 0L;
    try
    {
      StatFs localStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
      long blockSize = localStatFs.getBlockSize();
      l = localStatFs.getAvailableBlocks() * blockSize;
      return l;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return l;
  }

  /**
   * True when any network the manager reports is CONNECTED, not only the active one; a missing
   * manager or a null array gives false.
   */
  public static boolean isNetworkConnected(Context paramContext)
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
    if (localConnectivityManager != null)
    {
      NetworkInfo[] networks = localConnectivityManager.getAllNetworkInfo();
      if (networks != null)
      {
        for (int i = 0; i < networks.length; i++)
        {
          if (networks[i].getState() == NetworkInfo.State.CONNECTED)
            return true;
        }
      }
    }
    return false;
  }

  /**
   * Copies source to dest in fixed-size chunks, writing only as many bytes as each read returned.
   * Returns false without touching dest when the source is absent, and true after a full copy.
   */
  public static boolean copyFile(String sourcePath, String destPath)
  {
    try
    {
      if (new File(sourcePath).exists())
      {
        InputStream localInputStream = new FileInputStream(sourcePath);
        FileOutputStream localFileOutputStream = null;
        try
        {
          localFileOutputStream = new FileOutputStream(destPath);
          byte[] buffer = new byte[1444];
          while (true)
          {
            int i = localInputStream.read(buffer);
            if (i == -1)
              break;
            localFileOutputStream.write(buffer, 0, i);
          }
        }
        finally
        {
          // Both streams are closed even when opening or writing the destination fails, so a
          // failed copy can leave a partial destination file behind.
          localInputStream.close();
          if (localFileOutputStream != null)
            localFileOutputStream.close();
        }
        return true;
      }
    }
    catch (IOException localIOException)
    {
      // the IOException reaches the caller without being declared
      throw CommonUtils.<RuntimeException>sneakyThrow(localIOException);
    }
    return false;
  }

  /**
   * Each call creates its own Timer, so the keyboard request runs 500 ms later on that timer's
   * thread, not on the caller's.
   */
  public static void showKeyboardDelayed(Context paramContext, EditText paramEditText)
  {
    new Timer().schedule(new ShowKeyboardTask(paramContext, paramEditText), 500L);
  }

  /**
   * Returns a same-size ARGB_8888 copy of the bitmap with its corners rounded by radius
   * paramFloat; null input returns null.
   */
  public static Bitmap toRoundedBitmap(Bitmap paramBitmap, float paramFloat)
  {
    if (paramBitmap == null)
      return paramBitmap;
    Bitmap localBitmap = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap);
    Paint localPaint = new Paint();
    Rect localRect = new Rect(0, 0, paramBitmap.getWidth(), paramBitmap.getHeight());
    RectF localRectF = new RectF(localRect);
    localPaint.setAntiAlias(true);
    // Clears to transparent and paints a rounded-rect mask, then draws the source with SRC_IN,
    // which keeps source pixels only where the mask was painted, so the corners stay transparent.
    localCanvas.drawARGB(0, 0, 0, 0);
    localPaint.setColor(-12434878);
    localCanvas.drawRoundRect(localRectF, paramFloat, paramFloat, localPaint);
    localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    localCanvas.drawBitmap(paramBitmap, localRect, localRect, localPaint);
    // The input bitmap is recycled here, so callers must use only the returned bitmap afterwards.
    paramBitmap.recycle();
    return localBitmap;
  }

  /**
   * The toast's whole content becomes an ImageView of imageResId, placed at the given gravity and
   * offsets and shown for the long duration.
   */
  public static void showToastWithImage(Toast paramToast, Context paramContext, int imageResId, int gravity, int xOffset, int yOffset)
  {
    ImageView localImageView = new ImageView(paramContext);
    localImageView.setImageResource(imageResId);
    paramToast.setView(localImageView);
    paramToast.setGravity(gravity, xOffset, yOffset);
    paramToast.setDuration(Toast.LENGTH_LONG);
    paramToast.show();
  }

  /**
   * Writes the bitmap to paramString as PNG when it has alpha and as JPEG otherwise, at quality
   * 95. Returns the compress result, or false for a null bitmap or any exception.
   */
  public static boolean saveBitmap(Bitmap paramBitmap, String paramString)
  {
    if (paramBitmap != null)
    {
      try
      {
        File localFile = new File(paramString);
        localFile.createNewFile();
        FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
        try
        {
          if (paramBitmap.hasAlpha())
            return paramBitmap.compress(Bitmap.CompressFormat.PNG, 95, localFileOutputStream);
          else
            return paramBitmap.compress(Bitmap.CompressFormat.JPEG, 95, localFileOutputStream);
        }
        finally
        {
          // The stream is closed after compress returns, whether or not compress succeeded.
          localFileOutputStream.close();
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Decodes the whole file at full size with purgeable pixels. A null path, a missing file or an
   * IOException from the decoder gives null, while any other Exception also deletes the file.
   */
  public static Bitmap decodeBitmapFile(String paramString)
  {
    if (paramString != null)
    {
      try
      {
        new BitmapFactory.Options();
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = false;
        localOptions.inPurgeable = true;
        File localFile = new File(paramString);
        FileInputStream localFileInputStream;
        try
        {
          localFileInputStream = new FileInputStream(localFile);
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
          localFileNotFoundException.printStackTrace();
          localFileInputStream = null;
        }
        try
        {
          if (localFileInputStream == null)
            return null;
          return CachedImageDrawable.decodeFromDescriptor(localFileInputStream.getFD(), localOptions);
        }
        catch (IOException decodeException)
        {
          decodeException.printStackTrace();
          return null;
        }
        finally
        {
          if (localFileInputStream != null)
          {
            try
            {
              localFileInputStream.close();
            }
            catch (IOException closeException)
            {
              closeException.printStackTrace();
            }
          }
        }
      }
      catch (Exception localException)
      {
        new File(paramString).delete();
      }
    }
    return null;
  }

  /**
   * Two passes: the first decodes only the bounds, the second the pixels with inSampleSize =
   * max(width / targetWidth, height / targetHeight) in integer division. Example: a 2000x1500 file
   * with target 200x200 gives max(10, 7) = 10.
   */
  public static Bitmap decodeSampledBitmap(String paramString, int targetWidth, int targetHeight)
  {
    if (paramString != null)
    {
      try
      {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        FileInputStream input = new FileInputStream(paramString);
        CachedImageDrawable.decodeFromStream(input, boundsOptions);
        int i = boundsOptions.outWidth;
        int j = boundsOptions.outHeight;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // Both targets must be non-zero, because zero throws ArithmeticException, which the
        // Throwable handler turns into deleting the file. An image smaller than its target yields
        // 0, which the decoder treats like 1.
        decodeOptions.inSampleSize = Math.max(i / targetWidth, j / targetHeight);
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inPurgeable = true;
        // The bounds pass has consumed the stream, so it is closed and a fresh stream is opened
        // for the pixel pass.
        input.close();
        input = new FileInputStream(paramString);
        Bitmap localBitmap = CachedImageDrawable.decodeFromStream(input, decodeOptions);
        input.close();
        return localBitmap;
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
        localOutOfMemoryError.printStackTrace();
        return null;
      }
      catch (Throwable localThrowable)
      {
        new File(paramString).delete();
      }
    }
    return null;
  }

  /**
   * Same two-pass decode as decodeSampledBitmap, but the sample size used is returned in index,
   * and every Throwable, OutOfMemoryError included, deletes the file. Example: 2000x1500 with a
   * 200x200 target gives index 10.
   */
  public static BitmapHolder decodeSampledBitmapWithSize(String paramString, int targetWidth, int targetHeight)
  {
    if (paramString != null)
    {
      try
      {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        FileInputStream input = new FileInputStream(paramString);
        CachedImageDrawable.decodeFromStream(input, boundsOptions);
        int i = boundsOptions.outWidth;
        int j = boundsOptions.outHeight;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = Math.max(i / targetWidth, j / targetHeight);
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inPurgeable = true;
        input.close();
        input = new FileInputStream(paramString);
        Bitmap localBitmap = CachedImageDrawable.decodeFromStream(input, decodeOptions);
        input.close();
        BitmapHolder localBitmapHolder = new BitmapHolder();
        localBitmapHolder.bitmap = localBitmap;
        localBitmapHolder.index = decodeOptions.inSampleSize;
        return localBitmapHolder;
      }
      catch (Throwable localThrowable)
      {
        new File(paramString).delete();
      }
    }
    return null;
  }

  /**
   * Two-pass sampled decode as above, then a crop of the decoded bitmap to its centred square,
   * whose side is the decoded bitmap's shorter edge.
   */
  public static BitmapHolder decodeCenterCroppedBitmap(String paramString, int targetWidth, int targetHeight)
  {
    try
    {
      if (paramString != null)
      {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        FileInputStream input = new FileInputStream(paramString);
        CachedImageDrawable.decodeFromStream(input, boundsOptions);
        int i = boundsOptions.outWidth;
        int j = boundsOptions.outHeight;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = Math.max(i / targetWidth, j / targetHeight);
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inPurgeable = true;
        input.close();
        input = new FileInputStream(paramString);
        Bitmap localBitmap = CachedImageDrawable.decodeFromStream(input, decodeOptions);
        input.close();
        String decodedSizeLog = "\tsave width is " + i + ", height is " + j;
        // k becomes the holder's index: original height / targetWidth + 1 for a landscape decode,
        // original width / targetWidth + 1 for portrait, and 0 for a square or failed decode.
        // Example: a 1600x1200 file with a 200x200 target is sampled by 8 to 200x150, then cropped
        // at x = 25 to 150x150, and k = 1200 / 200 + 1 = 7.
        int k;
        if (localBitmap != null)
        {
          if (decodeOptions.outWidth > decodeOptions.outHeight)
          {
            k = j / targetWidth + 1;
            localBitmap = Bitmap.createBitmap(localBitmap, (decodeOptions.outWidth - decodeOptions.outHeight) / 2, 0, decodeOptions.outHeight, decodeOptions.outHeight);
          }
          else if (decodeOptions.outWidth < decodeOptions.outHeight)
          {
            k = i / targetWidth + 1;
            localBitmap = Bitmap.createBitmap(localBitmap, 0, (decodeOptions.outHeight - decodeOptions.outWidth) / 2, decodeOptions.outWidth, decodeOptions.outWidth);
          }
          else
          {
            k = 0;
          }
        }
        else
        {
          k = 0;
          localBitmap = null;
        }
        BitmapHolder localBitmapHolder = new BitmapHolder();
        localBitmapHolder.bitmap = localBitmap;
        localBitmapHolder.index = k;
        // throws when decoding failed, so the file gets deleted below
        String croppedSizeLog = "\tnew width is " + localBitmap.getWidth() + ", height is " + localBitmap.getHeight();
        return localBitmapHolder;
      }
    }
    catch (Throwable localThrowable)
    {
      new File(paramString).delete();
    }
    return null;
  }

  /**
   * Coordinates arrive in millionths of a degree: longitude becomes x and latitude becomes y, each
   * divided by 1,000,000, and the mapset string resource is appended verbatim. Example: latitude
   * 39908000 gives y=39.908.
   */
  public static String buildSosoMapUrl(long latitude, long longitude)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(App.getWebHost()).append("/DeMapServer.do?");
    localStringBuffer.append("x=").append(longitude / 1000000.0D);
    localStringBuffer.append("&y=").append(latitude / 1000000.0D);
    localStringBuffer.append(App.getStoredContext().getResources().getString(R.string.mapset));
    return localStringBuffer.toString();
  }

  /**
   * Fetches the URL with a client from HttpUtil and decodes the response body as a bitmap. An
   * IOException gives null, other exceptions reach the caller, and once the stream is opened it is
   * closed in every case.
   */
  public static Bitmap downloadBitmap(String paramString)
  {
    BufferedInputStream localBufferedInputStream = null;
    try
    {
      HttpGet localHttpGet = new HttpGet(paramString);
      HttpEntity localHttpEntity = ((HttpClient)HttpUtil.createClient()).execute(localHttpGet).getEntity();
      localBufferedInputStream = new BufferedInputStream(localHttpEntity.getContent());
      return CachedImageDrawable.decodeFromStreamPlain(localBufferedInputStream);
    }
    catch (IOException downloadException)
    {
      return null;
    }
    finally
    {
      if (localBufferedInputStream != null)
      {
        try
        {
          localBufferedInputStream.close();
        }
        catch (IOException closeException)
        {
          closeException.printStackTrace();
        }
      }
    }
  }

  /**
   * Decodes the bytes as UTF-8; any exception, a null array included, yields null.
   */
  public static String bytesToString(byte[] paramArrayOfByte)
  {
    String text = null;
    try
    {
      text = new String(paramArrayOfByte, "utf-8");
    }
    catch (Exception localException)
    {
    }
    return text;
  }

  /**
   * Reads paramString from the attribute container as an Integer; a null or non-Integer value
   * gives 0, which callers cannot tell apart from a stored 0.
   */
  public static int getIntAttribute(UniAttribute paramUniAttribute, String paramString)
  {
    Object value = paramUniAttribute.get(paramString);
    int i = 0;
    try
    {
      i = ((Integer)value).intValue();
    }
    catch (Exception localException)
    {
    }
    return i;
  }

  // 0: not connected, 1: Wi-Fi, 2: slow mobile network, 3: other mobile network
  public static int getNetworkType(ConnectivityManager paramConnectivityManager)
  {
    NetworkInfo activeNetwork = paramConnectivityManager.getActiveNetworkInfo();
    if (activeNetwork != null)
    {
      // Types 0 and 1 are ConnectivityManager's mobile and Wi-Fi types. Wi-Fi wins when both
      // report CONNECTED, and a mobile connection with a null subtype name falls through to 0.
      NetworkInfo mobileNetwork = paramConnectivityManager.getNetworkInfo(0);
      NetworkInfo wifiNetwork = paramConnectivityManager.getNetworkInfo(1);
      NetworkInfo.State mobileState = mobileNetwork != null ? mobileNetwork.getState() : null;
      NetworkInfo.State wifiState = wifiNetwork != null ? wifiNetwork.getState() : null;
      if (wifiState == NetworkInfo.State.CONNECTED)
        return 1;
      if (mobileState == NetworkInfo.State.CONNECTED)
      {
        String subtypeName = activeNetwork.getSubtypeName();
        if (subtypeName != null)
        {
          // Subtype names are matched as substrings, case-sensitively except for EVDO. This check
          // runs before the CDMA one, so "TD-SCDMA", which also contains "CDMA", returns 3, "EDGE"
          // returns 2, and an unlisted name such as "UMTS" returns 3.
          if ((subtypeName.indexOf("HSPDA") >= 0) || (subtypeName.toUpperCase().indexOf("EVDO") >= 0) || (subtypeName.indexOf("SCDMA") >= 0))
            return 3;
          if ((subtypeName.indexOf("EDGE") >= 0) || (subtypeName.indexOf("GPRS") >= 0) || (subtypeName.indexOf("CDMA") >= 0))
            return 2;
          return 3;
        }
      }
    }
    return 0;
  }

  /**
   * Parses a decimal int and returns -1 for null or unparsable input, which callers cannot tell
   * apart from a real "-1".
   */
  public static int parseIntOrDefault(String paramString)
  {
    int i = -1;
    try
    {
      i = Integer.parseInt(paramString);
    }
    catch (Exception localException)
    {
    }
    return i;
  }

  /**
   * Reads the bytes as little-endian signed 16-bit samples and returns the largest. The running
   * maximum starts at 0, so all-negative or empty input returns 0, and an odd trailing byte is
   * ignored.
   */
  public static int findMaxShort(byte[] paramArrayOfByte)
  {
    int i = 0;
    for (int j = 0; ; j++)
      if (j < paramArrayOfByte.length / 2)
      {
        // The low byte is masked to 0..255, the high byte keeps its sign, and the short cast fixes
        // the result's sign. Bytes 0x10, 0x02 give 0x0210 = 528; bytes 0xFF, 0xFF give -1.
        int k = (short)((paramArrayOfByte[(j << 1)] & 0xFF) | paramArrayOfByte[((j << 1) + 1)] << 8);
        if (k > i)
          i = k;
      }
      else
      {
        return i;
      }
  }

  /**
   * Shows a titled dialog with a one-entry list; clicking that entry calls the listener with index
   * 0.
   */
  public static AlertDialog showSingleItemDialog(Context paramContext, String title, String item, DialogInterface.OnClickListener paramOnClickListener)
  {
    AlertDialog localAlertDialog = new AlertDialog.Builder(paramContext).setTitle(title).setItems(new String[] { item }, paramOnClickListener).create();
    localAlertDialog.show();
    return localAlertDialog;
  }

  /**
   * The first listener backs the positive button and the second the negative. Further listeners
   * are ignored, and an empty array gives a dialog with no buttons.
   */
  public static AlertDialog showButtonDialog(Context paramContext, String title, String message, DialogInterface.OnClickListener[] paramArrayOfOnClickListener)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
    localBuilder.setTitle(title);
    localBuilder.setMessage(message);
    localBuilder.setIcon(R.drawable.dialog_information);
    int i = paramArrayOfOnClickListener.length;
    if (i > 0)
      localBuilder.setPositiveButton(R.string.dialog_button_positive, paramArrayOfOnClickListener[0]);
    if (i > 1)
      localBuilder.setNegativeButton(R.string.dialog_button_negative, paramArrayOfOnClickListener[1]);
    AlertDialog localAlertDialog = localBuilder.create();
    localAlertDialog.show();
    return localAlertDialog;
  }

  /**
   * Throws any Throwable while the compiler treats it as unchecked, because the cast to T is
   * erased and never checked. The RuntimeException return type lets callers write throw
   * sneakyThrow(...), so the compiler sees that branch end.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    throw (T)paramThrowable;
  }
}

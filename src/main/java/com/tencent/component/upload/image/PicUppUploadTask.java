/*
 * Prepares a picture for upload type 4 with the same steps as PicUploadTask, but describes it with
 * fixed requests. onStart chooses between the source file (a small GIF or an undecodable image)
 * and a scaled JPEG cached under a name derived from the source path, then copies EXIF tags onto
 * the JPEG. getFile hands that choice to the framework and cleanUp deletes the cache file. The
 * digest is an UploadUppInfoReq holding only an app id, and the request body is an empty
 * PicUploadControlInfo, so neither carries per-picture metadata.
 */
package com.tencent.component.upload.image;

import FileUpload.PicUploadControlInfo;
import FileUpload.UploadUppInfoReq;
import FileUpload.UploadUppInfoRsp;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;

import com.tencent.component.common.NetworkState;
import com.tencent.component.image.ImageSize;
import com.tencent.component.image.ImageUtils;
import com.tencent.component.upload.BaseUploadTask;
import com.tencent.component.upload.UploadManager;

import java.io.File;

public final class PicUppUploadTask extends BaseUploadTask
{
  private int uploadType = 0;

  /**
   * Null until onStart, after a failed save and after cleanUp; otherwise either the source file
   * itself or the cache JPEG.
   */
  private File compressedFile = null;

  /**
   * In this class these are read only when writing the EXIF width and length tags.
   */
  private int compressedWidth = 0;

  private int compressedHeight = 0;

  private boolean compressed = false;

  @Override
  protected final byte[] getDigest()
  {
    UploadUppInfoReq req = new UploadUppInfoReq();
    // The request carries no picture data, so every task of this type packs the same digest.
    req.appid = "YOUR_APP_ID";
    return packValue("UploadUppInfoReq", req);
  }

  @Override
  public final int getUploadType()
  {
    // Upload type 4 is what the framework sees for this task; PicUploadTask reports 0.
    return 4;
  }

  @Override
  protected final Object decodeResult(byte[] data)
  {
    return (UploadUppInfoRsp)unpackValue("UploadUppInfoRsp", data);
  }

  @Override
  public final void onStart()
  {
    // Once a file is prepared, repeated calls do nothing.
    if (this.compressedFile == null)
    {
      File srcFile = super.getFile();
      if ("image/gif".equalsIgnoreCase(ImageUtils.getImageMimeType(srcFile.getAbsolutePath())))
      {
        int networkType = NetworkState.getInstance().getNetworkType();
        // small GIFs are uploaded unchanged; the size limit depends on the network type
        if ((networkType == 1) && (srcFile.length() < 5242880L) || ((networkType == 3) && (srcFile.length() < 819200L)) || ((networkType == 2) && (srcFile.length() < 2097152L)))
        {
          this.compressedFile = super.getFile();
          ImageSize gifSize = ImageUtils.getImageSize(this.compressedFile.getAbsolutePath());
          this.compressedWidth = gifSize.width;
          this.compressedHeight = gifSize.height;
          return;
        }
      }
      String srcPath = srcFile.getAbsolutePath();
      StringBuilder pathBuilder = new StringBuilder();
      if ("mounted".equals(Environment.getExternalStorageState()))
        pathBuilder.append(Environment.getExternalStorageDirectory());
      else
        pathBuilder.append(UploadManager.getInstance().getContext().getCacheDir().getAbsolutePath());
      pathBuilder.append(File.separator).append("examplecorp/component/uploader");
      File cacheDir = new File(pathBuilder.toString());
      if (!cacheDir.exists())
        cacheDir.mkdirs();
      // Equal source paths map to the same .qtmp file, which is reused if present.
      pathBuilder.append(File.separator).append(toHex(srcPath.getBytes())).append(".qtmp");
      this.compressedFile = new File(pathBuilder.toString());
      if (this.compressedFile.exists())
      {
        ImageSize cachedSize = ImageUtils.getImageSize(this.compressedFile.getAbsolutePath());
        this.compressedWidth = cachedSize.width;
        this.compressedHeight = cachedSize.height;
        return;
      }
      ImageSize srcSize = ImageUtils.getImageSize(srcPath);
      // Example: a 4000x1000 image has ratio 4.0, so the 4000x800 box applies; the scale is
      // min(1.0, 0.8) = 0.8, giving 3200x800.
      float ratio = (float)srcSize.width / srcSize.height;
      ImageSize scaledSize;
      // very tall or very wide images may keep a longer side
      if (ratio < 0.5F)
        scaledSize = scaleSize(srcSize.width, srcSize.height, 800, 4000);
      else if (ratio > 2.0F)
        scaledSize = scaleSize(srcSize.width, srcSize.height, 4000, 800);
      else
        scaledSize = scaleSize(srcSize.width, srcSize.height, 800, 800);
      Bitmap bitmap = ImageUtils.decodeScaledBitmap(srcPath, scaledSize.width, scaledSize.height);
      if (bitmap == null)
      {
        // An undecodable image is sent as the source file, which cleanUp leaves in place.
        this.compressedFile = super.getFile();
        return;
      }
      this.compressedWidth = bitmap.getWidth();
      this.compressedHeight = bitmap.getHeight();
      NetworkState.getInstance().refresh();
      int jpegQuality = 50;
      // Quality 96 applies only while the refreshed network type is 1; any other type gets 50.
      if (NetworkState.getInstance().getNetworkType() == 1)
        jpegQuality = 96;
      if (!ImageUtils.saveBitmap(bitmap, this.compressedFile.getAbsolutePath(), jpegQuality))
        this.compressedFile = null;
      bitmap.recycle();
      if ((this.compressedFile != null) && (this.compressedFile != super.getFile()))
      {
        // copy the original EXIF data to the compressed file
        try
        {
          ExifInterface srcExif = new ExifInterface(super.getFile().getAbsolutePath());
          ExifInterface dstExif = new ExifInterface(this.compressedFile.getAbsolutePath());
          String make = srcExif.getAttribute("Make");
          if (make == null)
            make = "";
          dstExif.setAttribute("Make", make);
          String model = srcExif.getAttribute("Model");
          if (model == null)
            model = "";
          dstExif.setAttribute("Model", model);
          String flash = srcExif.getAttribute("Flash");
          if (flash == null)
            flash = "";
          dstExif.setAttribute("Flash", flash);
          srcExif.getAttribute("ImageWidth");
          // The scaled size replaces the source width and length in the copied tags.
          dstExif.setAttribute("ImageWidth", String.valueOf(this.compressedWidth));
          srcExif.getAttribute("ImageLength");
          dstExif.setAttribute("ImageLength", String.valueOf(this.compressedHeight));
          String dateTime = srcExif.getAttribute("DateTime");
          if (dateTime == null)
            dateTime = "";
          dstExif.setAttribute("DateTime", dateTime);
          String latitude = srcExif.getAttribute("GPSLatitude");
          if (latitude == null)
            latitude = "";
          dstExif.setAttribute("GPSLatitude", latitude);
          String latitudeRef = srcExif.getAttribute("GPSLatitudeRef");
          if (latitudeRef == null)
            latitudeRef = "";
          dstExif.setAttribute("GPSLatitudeRef", latitudeRef);
          String longitude = srcExif.getAttribute("GPSLongitude");
          if (longitude == null)
            longitude = "";
          dstExif.setAttribute("GPSLongitude", longitude);
          String longitudeRef = srcExif.getAttribute("GPSLongitudeRef");
          if (longitudeRef == null)
            longitudeRef = "";
          dstExif.setAttribute("GPSLongitudeRef", longitudeRef);
          String gpsTimeStamp = srcExif.getAttribute("GPSTimeStamp");
          if (gpsTimeStamp == null)
            gpsTimeStamp = "";
          dstExif.setAttribute("GPSTimeStamp", gpsTimeStamp);
          String gpsDateStamp = srcExif.getAttribute("GPSDateStamp");
          if (gpsDateStamp == null)
            gpsDateStamp = "";
          dstExif.setAttribute("GPSDateStamp", gpsDateStamp);
          String focalLength = srcExif.getAttribute("FocalLength");
          if (focalLength == null)
            focalLength = "";
          dstExif.setAttribute("FocalLength", focalLength);
          String whiteBalance = srcExif.getAttribute("WhiteBalance");
          if (whiteBalance == null)
            whiteBalance = "";
          dstExif.setAttribute("WhiteBalance", whiteBalance);
          String processingMethod = srcExif.getAttribute("GPSProcessingMethod");
          if (processingMethod == null)
            processingMethod = "";
          dstExif.setAttribute("GPSProcessingMethod", processingMethod);
          dstExif.saveAttributes();
        }
        catch (Exception e)
        {
          // Tag copy errors are printed and otherwise ignored; the JPEG is still sent.
          e.printStackTrace();
        }
      }
    }
  }

  private static ImageSize scaleSize(int width, int height, int maxWidth, int maxHeight)
  {
    // The casts truncate, so fractional sizes round down. Example: 1000x3000 in an 800x4000 box
    // gives scale min(0.8, 1.33) = 0.8 and 800x2400.
    float scale = Math.min((float)maxWidth / width, (float)maxHeight / height);
    if (scale < 1.0D)
      return new ImageSize((int)(width * scale), (int)(scale * height));
    return new ImageSize(width, height);
  }

  @Override
  public final void cleanUp()
  {
    // Deletes only the cache JPEG, never the source file, and nulls the field so the next onStart
    // prepares a new one.
    if ((this.compressedFile != null) && (this.compressedFile != super.getFile()))
    {
      this.compressedFile.delete();
      this.compressedFile = null;
    }
  }

  @Override
  public final File getFile()
  {
    // Returns null when no file has been prepared or the save failed.
    return this.compressedFile;
  }

  @Override
  public final byte[] getRequestBody()
  {
    PicUploadControlInfo controlInfo = new PicUploadControlInfo();
    // Sends default control info with no type or title set.
    return packValue("PicUploadControlInfo", controlInfo);
  }
}

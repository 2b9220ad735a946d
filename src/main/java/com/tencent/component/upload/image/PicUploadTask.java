/*
 * Prepares one picture for upload and describes it to the upload framework. onStart chooses the
 * file to send. A small GIF or an image that cannot be decoded is sent as is. Any other image is
 * scaled, written as a JPEG to a cache file named after the source path, and given copies of the
 * source's EXIF tags. getFile returns that choice, getDigest packs the setter-filled fields plus
 * the prepared file's path and size into an UploadPicInfoReq, and cleanUp deletes the cache file.
 * onStart must run before getDigest, which reads the prepared file's path.
 */
package com.tencent.component.upload.image;

import FileUpload.MultiPicInfo;
import FileUpload.PicExtendInfo;
import FileUpload.PicUploadControlInfo;
import FileUpload.UploadPicInfoReq;
import FileUpload.UploadPicInfoRsp;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;

import com.tencent.component.common.NetworkState;
import com.tencent.component.image.ImageSize;
import com.tencent.component.image.ImageUtils;
import com.tencent.component.upload.BaseUploadTask;
import com.tencent.component.upload.UploadManager;

import java.io.File;

/**
 * Setters only store values and validate nothing; getDigest later copies them, turning unset
 * strings into empty ones.
 */
public final class PicUploadTask extends BaseUploadTask
{
  /**
   * Sequence and extra info are only stored and returned through their accessors; neither is
   * packed into the digest or the request body.
   */
  private int sequence;
  private String extraInfo;
  private String picPath = null;

  private String picMd5 = null;

  private String picTitle = null;

  private String picDesc = null;

  private int picType = 0;

  private int startOffset = 0;

  private int endOffset = 0;

  private int quality = 0;

  private int orientation = 0;

  private long fileSize = 0L;

  private MultiPicInfo multiPicInfo = null;

  private PicExtendInfo extendInfo = null;

  /**
   * The file actually sent. It is null before onStart, after a failed save and after cleanUp. It
   * is the source file for small GIFs and undecodable images, and the cache JPEG otherwise.
   */
  private File compressedFile = null;

  /**
   * Dimensions of the prepared file, reported in the digest and written into the copied EXIF; they
   * stay 0 when decoding fails and the source is sent.
   */
  private int imageWidth = 0;

  private int imageHeight = 0;

  private boolean uploadStarted = false;

  private boolean uploadFinished = false;

  @Override
  protected final byte[] getDigest()
  {
    // Builds the request from the current field values, with null strings replaced by empty
    // strings.
    UploadPicInfoReq req = new UploadPicInfoReq();
    String picPath = this.picPath;
    if (picPath == null)
      picPath = "";
    req.setPicPath(picPath);
    String picMd5 = this.picMd5;
    if (picMd5 == null)
      picMd5 = "";
    req.setPicMd5(picMd5);
    String picTitle = this.picTitle;
    if (picTitle == null)
      picTitle = "";
    req.setPicTitle(picTitle);
    String picDesc = this.picDesc;
    if (picDesc == null)
      picDesc = "";
    req.setPicDesc(picDesc);
    req.setPicType(this.picType);
    req.resetStartOffset();
    req.resetEndOffset();
    req.setQuality(this.quality);
    req.setFileSize(this.fileSize);
    req.setMultiPicInfo(this.multiPicInfo);
    req.clearExtendInfo();
    // Throws NullPointerException if onStart has not run or the JPEG could not be saved, since
    // compressedFile is then null.
    req.setFilePath(this.compressedFile.getAbsolutePath());
    req.setWidth(this.imageWidth);
    req.setHeight(this.imageHeight);
    req.resetUploadState();
    req.setOrientation(this.orientation);
    return packValue("UploadPicInfoReq", req);
  }

  @Override
  public final int getUploadType()
  {
    // Type code 0 separates this task from PicUppUploadTask, which reports 4.
    return 0;
  }

  @Override
  protected final Object decodeResult(byte[] data)
  {
    // The cast throws ClassCastException if the unpacked value has another type.
    return (UploadPicInfoRsp)unpackValue("UploadPicInfoRsp", data);
  }

  public final void setPicPath(String picPath)
  {
    this.picPath = picPath;
  }

  public final void setPicMd5(String picMd5)
  {
    this.picMd5 = picMd5;
  }

  public final void setPicTitle(String picTitle)
  {
    this.picTitle = picTitle;
  }

  public final void setPicDesc(String picDesc)
  {
    this.picDesc = picDesc;
  }

  public final void setPicType(int picType)
  {
    this.picType = picType;
  }

  public final void resetStartOffset()
  {
    this.startOffset = 0;
  }

  public final void resetEndOffset()
  {
    this.endOffset = 0;
  }

  public final void setMultiPicInfo(MultiPicInfo multiPicInfo)
  {
    this.multiPicInfo = multiPicInfo;
  }

  public final void setQuality(int quality)
  {
    this.quality = quality;
  }

  public final void setFileSize(long fileSize)
  {
    this.fileSize = fileSize;
  }

  public final void clearExtendInfo()
  {
    this.extendInfo = null;
  }

  public final int getSequence()
  {
    return this.sequence;
  }

  public final void setSequence(int sequence)
  {
    this.sequence = sequence;
  }

  public final String getExtraInfo()
  {
    return this.extraInfo;
  }

  public final void setExtraInfo(String extraInfo)
  {
    this.extraInfo = extraInfo;
  }

  public final void setOrientation(int orientation)
  {
    this.orientation = orientation;
  }

  @Override
  public final void onStart()
  {
    // Once a file is prepared, later calls return at once; after cleanUp or a failed save the
    // field is null again and the work is repeated.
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
          this.imageWidth = gifSize.width;
          this.imageHeight = gifSize.height;
          return;
        }
      }
      String srcPath = srcFile.getAbsolutePath();
      StringBuilder pathBuilder = new StringBuilder();
      // The cache directory is on external storage when that is mounted, otherwise under the app
      // cache directory from the UploadManager context.
      if ("mounted".equals(Environment.getExternalStorageState()))
        pathBuilder.append(Environment.getExternalStorageDirectory());
      else
        pathBuilder.append(UploadManager.getInstance().getContext().getCacheDir().getAbsolutePath());
      pathBuilder.append(File.separator).append("examplecorp/component/uploader");
      File cacheDir = new File(pathBuilder.toString());
      if (!cacheDir.exists())
        cacheDir.mkdirs();
      // The file is named after the hex of the source path, so the same source always maps to the
      // same cache file and an existing JPEG is reused instead of re-encoded.
      pathBuilder.append(File.separator).append(toHex(srcPath.getBytes())).append(".qtmp");
      this.compressedFile = new File(pathBuilder.toString());
      // An existing cache file is used as it is; only its dimensions are read back, and the EXIF
      // copy is not repeated.
      if (this.compressedFile.exists())
      {
        ImageSize cachedSize = ImageUtils.getImageSize(this.compressedFile.getAbsolutePath());
        this.imageWidth = cachedSize.width;
        this.imageHeight = cachedSize.height;
        return;
      }
      ImageSize srcSize = ImageUtils.getImageSize(srcPath);
      // Example: a 1000x3000 photo has ratio 0.33, may be up to 800 wide and 4000 high, and
      // becomes 800x2400. A 3000x2000 photo has ratio 1.5, must fit 800x800, and becomes 800x533.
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
      // If decoding fails, the source is sent unchanged and the cache path is dropped, so cleanUp
      // will not delete anything.
      if (bitmap == null)
      {
        this.compressedFile = super.getFile();
        return;
      }
      this.imageWidth = bitmap.getWidth();
      this.imageHeight = bitmap.getHeight();
      // Network state is refreshed here, unlike in the GIF check, so JPEG quality follows the
      // current type: 96 for type 1 and 50 for any other.
      NetworkState.getInstance().refresh();
      int jpegQuality = 50;
      if (NetworkState.getInstance().getNetworkType() == 1)
        jpegQuality = 96;
      if (!ImageUtils.saveBitmap(bitmap, this.compressedFile.getAbsolutePath(), jpegQuality))
        this.compressedFile = null;
      bitmap.recycle();
      // Only a newly written cache file gets the tags; the reference check excludes the source
      // file.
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
          // Width and length take the scaled size; the source values are read but discarded.
          dstExif.setAttribute("ImageWidth", String.valueOf(this.imageWidth));
          srcExif.getAttribute("ImageLength");
          dstExif.setAttribute("ImageLength", String.valueOf(this.imageHeight));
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
          // Any exception while reading or writing tags is printed and ignored, and the compressed
          // file stays the upload file either way.
          dstExif.saveAttributes();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  private static ImageSize scaleSize(int width, int height, int maxWidth, int maxHeight)
  {
    // The tighter of the two limits is used so both sides fit. Scale drops below 1 only for images
    // larger than the box, so nothing is enlarged. Example: 600x400 in an 800x800 box gives scale
    // 1.33 and is returned unchanged.
    float scale = Math.min((float)maxWidth / width, (float)maxHeight / height);
    if (scale < 1.0D)
      return new ImageSize((int)(width * scale), (int)(scale * height));
    return new ImageSize(width, height);
  }

  @Override
  public final void cleanUp()
  {
    // The source file chosen for GIFs or undecodable images is never deleted. Only the cache file
    // is removed, and nulling the field makes a later onStart rebuild it.
    if ((this.compressedFile != null) && (this.compressedFile != super.getFile()))
    {
      this.compressedFile.delete();
      this.compressedFile = null;
    }
  }

  @Override
  public final File getFile()
  {
    // Overrides the base class so the framework uploads the prepared file instead of the source;
    // returns null until onStart has set a file.
    return this.compressedFile;
  }

  @Override
  public final byte[] getRequestBody()
  {
    // Carries only type and title; the other fields travel in the digest.
    PicUploadControlInfo controlInfo = new PicUploadControlInfo();
    controlInfo.setPicType(this.picType);
    controlInfo.setPicTitle(this.picTitle);
    return packValue("PicUploadControlInfo", controlInfo);
  }
}

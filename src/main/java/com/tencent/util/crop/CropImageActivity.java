/*
 * A screen for cropping an image. onCreate takes a bitmap from the intent extras or decodes it
 * from a file path, downsampling large images and applying the EXIF rotation; it then shows the
 * image in a CropImageView and starts a face-detection job in the background. When save is
 * pressed, onSaveClicked copies the chosen crop rectangle into a new bitmap, optionally resizes it
 * with transform, and returns it as the "data" result extra before finishing. The mSaving flag,
 * which CropImageView also reads, blocks touches and repeated saves once saving has begun.
 */
package com.tencent.util.crop;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.tencent.pengyou.R;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.tule.common.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends MonitoredActivity
{
  private static final int MAX_SIZE = 1200;
  private static final boolean RECYCLE_INPUT = true;
  private static final String TAG = "CropImageActivity";
  int mAspectX;
  int mAspectY;
  Bitmap mBitmap;
  HighlightView mCrop;
  private String mFilePath;
  /**
   * Bound to the thread that constructs the activity and handed to background jobs.
   */
  final Handler mHandler = new Handler();
  CropImageView mImageView;
  private int mOutputX;
  private int mOutputY;
  /**
   * When true and both output sizes are nonzero, the crop is resized with transform; when false,
   * it is drawn 1:1 and centered at the output size.
   */
  private boolean mScale;
  /**
   * Passed to transform; when false, a crop smaller than the output is centered rather than
   * enlarged.
   */
  private boolean mScaleUp = true;
  /**
   * Set once saving begins; CropImageView ignores touches while it is true.
   */
  boolean mSaving;
  boolean mCircleCrop = false;
  Runnable mRunFaceDetection = new RunFaceDetection(this);

  /**
   * Fits paramBitmap into a targetWidth x targetHeight target. scaleUp allows upscaling, and
   * recycleSource lets the source be recycled.
   */
  private static Bitmap transform(Matrix paramMatrix, Bitmap paramBitmap, int targetWidth, int targetHeight, boolean scaleUp, boolean recycleSource)
  {
    // A negative difference means the source is smaller than the target in that dimension.
    int i = paramBitmap.getWidth() - targetWidth;
    int j = paramBitmap.getHeight() - targetHeight;
    Bitmap result;
    if ((!scaleUp) && ((i < 0) || (j < 0)))
    {
      // no upscaling: center the smaller source inside the target
      result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
      Canvas localCanvas = new Canvas(result);
      // For example, a 100x80 source into a 200x200 target gives srcRect (0,0,100,80); the offsets
      // 50 and 60 then give dstRect (50,60,150,140), which centers it.
      int k = Math.max(0, i / 2);
      int m = Math.max(0, j / 2);
      Rect srcRect = new Rect(k, m, Math.min(targetWidth, paramBitmap.getWidth()) + k, Math.min(targetHeight, paramBitmap.getHeight()) + m);
      k = (targetWidth - srcRect.width()) / 2;
      m = (targetHeight - srcRect.height()) / 2;
      Rect dstRect = new Rect(k, m, targetWidth - k, targetHeight - m);
      localCanvas.drawBitmap(paramBitmap, srcRect, dstRect, null);
      if (recycleSource) {
        paramBitmap.recycle();
      }
    }
    else
    {
      float srcWidth = paramBitmap.getWidth();
      float srcHeight = paramBitmap.getHeight();
      Matrix localMatrix;
      // Scales by the dimension that leaves the other one at least as large as the target, so the
      // later crop has enough pixels. For example, 2000x1000 into 400x400 has a ratio of 2 > 1, so
      // scale = 400/1000 = 0.4, giving 800x400, cropped from x=200.
      if (srcWidth / srcHeight > (float)targetWidth / targetHeight)
      {
        float scale = targetHeight / srcHeight;
        // Scales from 0.9 to 1.0 skip resampling, and the slightly larger source is cropped
        // instead.
        if ((scale < 0.9F) || (scale > 1.0F))
        {
          paramMatrix.setScale(scale, scale);
          localMatrix = paramMatrix;
        }
        else
        {
          localMatrix = null;
        }
      }
      else
      {
        float scale = targetWidth / srcWidth;
        if ((scale < 0.9F) || (scale > 1.0F))
        {
          paramMatrix.setScale(scale, scale);
          localMatrix = paramMatrix;
        }
        else
        {
          localMatrix = null;
        }
      }
      Bitmap scaled;
      if (localMatrix != null) {
        scaled = Bitmap.createBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight(), localMatrix, true);
      } else {
        scaled = paramBitmap;
      }
      if ((recycleSource) && (scaled != paramBitmap)) {
        paramBitmap.recycle();
      }
      int k = Math.max(0, scaled.getWidth() - targetWidth);
      int m = Math.max(0, scaled.getHeight() - targetHeight);
      // Takes the centered targetWidth x targetHeight region of the scaled bitmap.
      result = Bitmap.createBitmap(scaled, k / 2, m / 2, targetWidth, targetHeight);
      // The intermediate is recycled when the crop produced a new bitmap; the caller's source is
      // recycled only if recycleSource allows it.
      if ((result != scaled) && ((recycleSource) || (scaled != paramBitmap))) {
        scaled.recycle();
      }
    }
    return result;
  }

  /**
   * Skipped once the activity is finishing; otherwise the bitmap is shown before the job starts.
   */
  private void startFaceDetection()
  {
    if (!isFinishing())
    {
      this.mImageView.displayBitmap(this.mBitmap);
      startBackgroundJob(this, null, "", new FaceDetectionJob(this), this.mHandler);
    }
  }

  /**
   * Shows an indeterminate, non-cancelable progress dialog, then hands it, the job and the handler
   * to BackgroundJob on a new thread.
   */
  private static void startBackgroundJob(MonitoredActivity paramMonitoredActivity, String title, String message, Runnable paramRunnable, Handler paramHandler)
  {
    ProgressDialog localProgressDialog = ProgressDialog.show(paramMonitoredActivity, title, message, true, false);
    new Thread(new BackgroundJob(paramMonitoredActivity, paramRunnable, localProgressDialog, paramHandler)).start();
  }

  /**
   * The image view must know its activity before any touch arrives; a bitmap that is still null
   * after loading ends the activity before any listener or job is set up.
   */
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The value 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.cropimage);
    this.mImageView = ((CropImageView)findViewById(R.id.image));
    // CropImageView casts this to CropImageActivity to read mSaving.
    this.mImageView.activity = this;
    Intent localIntent = getIntent();
    Bundle localBundle = localIntent.getExtras();
    if (localBundle != null)
    {
      this.mBitmap = ((Bitmap)localBundle.getParcelable("data"));
      this.mFilePath = localBundle.getString("filePath");
      this.mAspectX = localBundle.getInt("aspectX");
      this.mAspectY = localBundle.getInt("aspectY");
      this.mOutputX = localBundle.getInt("outputX");
      this.mOutputY = localBundle.getInt("outputY");
      // Both flags default to true when the extras omit them.
      this.mScale = localBundle.getBoolean("scale", true);
      this.mScaleUp = localBundle.getBoolean("scaleUpIfNeeded", true);
    }
    if (this.mBitmap == null)
    {
      InputStream localInputStream = null;
      try
      {
        localIntent.getData();
        ContentResolver localContentResolver = getContentResolver();
        // Needs the filePath extra when no bitmap was passed; a missing path throws here, the
        // generic catch handles it, and the null bitmap leads to finish.
        localInputStream = localContentResolver.openInputStream(Uri.fromFile(new File(this.mFilePath)));
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        // The first pass reads only the dimensions; the stream is then reopened because decoding
        // consumed it.
        localOptions.inJustDecodeBounds = true;
        CachedImageDrawable.decodeFromStream(localInputStream, localOptions);
        int n = localOptions.outWidth;
        int imageHeight = localOptions.outHeight;
        if (localInputStream != null) {
          try
          {
            localInputStream.close();
          }
          catch (IOException localIOException) {}
        }
        localInputStream = localContentResolver.openInputStream(Uri.fromFile(new File(this.mFilePath)));
        // Images of up to 1200 pixels on both sides decode at full size.
        if ((n <= 1200) && (imageHeight <= 1200))
        {
          this.mBitmap = CachedImageDrawable.decodeFromStreamPlain(localInputStream);
        }
        else
        {
          // Integer division makes ratio at least 1 here. For example, 3000x2000 gives max(2,1)=2 and
          // an inSampleSize of 3, while 1300 wide gives 1 and a sample size of 2.
          double ratio = Math.max(n / 1200, imageHeight / 1200);
          BitmapFactory.Options localScaledOptions = new BitmapFactory.Options();
          localScaledOptions.inSampleSize = (int)ratio + 1;
          localScaledOptions.inJustDecodeBounds = false;
          localScaledOptions.outHeight = ((int)(imageHeight / ratio));
          localScaledOptions.outWidth = ((int)(n / ratio));
          this.mBitmap = CachedImageDrawable.decodeFromStream(localInputStream, localScaledOptions);
        }
        int j;
        try
        {
          Metadata localMetadata = ImageMetadataReader.readMetadata(new File(this.mFilePath));
          if (localMetadata != null)
          {
            Directory localDirectory = localMetadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
            if (localDirectory != null)
            {
              // EXIF orientation tag; 6 means the image is rotated by 90 degrees
              String localOrientation = localDirectory.getString(274);
              String localMessage = "exif:" + localOrientation;
              // Other orientation values leave the bitmap unrotated. A non-numeric tag throws
              // NumberFormatException, which the outer generic catch handles after mBitmap is
              // already set, so the image shows unrotated.
              if ((localOrientation != null) && (Integer.valueOf(localOrientation).intValue() == 6)) {
                j = 90;
              } else {
                j = 0;
              }
            }
            else
            {
              j = 0;
            }
          }
          else
          {
            j = 0;
          }
        }
        catch (IOException localIOException)
        {
          localIOException.getMessage();
          // A failure to read the metadata is not fatal; the image is simply not rotated.
          j = 0;
        }
        catch (ImageProcessingException localImageProcessingException)
        {
          localImageProcessingException.getMessage();
          j = 0;
        }
        if (j != 0) {
          this.mBitmap = ImageUtils.rotateBitmap(this.mBitmap, j);
        }
      }
      catch (IOException localIOException)
      {
        // An I/O failure opening or decoding the file leaves mBitmap null, so the check below
        // calls finish.
        localIOException.printStackTrace();
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
        // Running out of memory while decoding ends the activity.
        finish();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      finally
      {
        if (localInputStream != null) {
          try
          {
            localInputStream.close();
          }
          catch (IOException localIOException) {}
        }
      }
    }
    if (this.mBitmap == null)
    {
      finish();
    }
    else
    {
      // The value 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar
      // while cropping.
      getWindow().addFlags(1024);
      findViewById(R.id.discard).setOnClickListener(new DiscardClickListener(this));
      findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));
      startFaceDetection();
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  protected void onPause()
  {
    super.onPause();
  }

  /**
   * Ignores clicks until a crop box exists and while a save is running. It always finishes, except
   * on an empty crop rectangle, which resets mSaving so the user can retry.
   */
  final void onSaveClicked()
  {
    if ((this.mCrop == null) || (this.mSaving)) {
      return;
    }
    this.mSaving = true;
    try
    {
      Bitmap localBitmap;
      // With a fixed output size and no scaling, the crop is copied 1:1 into an mOutputX x
      // mOutputY bitmap and trimmed or padded to fit.
      if ((this.mOutputX != 0) && (this.mOutputY != 0) && (!this.mScale))
      {
        localBitmap = Bitmap.createBitmap(this.mOutputX, this.mOutputY, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);
        Rect srcRect = this.mCrop.getCropRect();
        Rect dstRect = new Rect(0, 0, this.mOutputX, this.mOutputY);
        // For example, a 300x200 crop into 200x200 gives i=50 and j=0, which trims 50 pixels from
        // each side of the source; a 100x100 crop gives i=-50, which insets the destination to a
        // centered 100x100.
        int i = (srcRect.width() - dstRect.width()) / 2;
        int j = (srcRect.height() - dstRect.height()) / 2;
        // trim the larger of source and destination so the crop stays centered
        srcRect.inset(Math.max(0, i), Math.max(0, j));
        dstRect.inset(Math.max(0, -i), Math.max(0, -j));
        localCanvas.drawBitmap(this.mBitmap, srcRect, dstRect, null);
        // The crop has already been copied out, so the view is cleared and mBitmap is recycled.
        this.mImageView.clear();
        this.mBitmap.recycle();
      }
      else
      {
        Rect srcRect = this.mCrop.getCropRect();
        int k = srcRect.width();
        int m = srcRect.height();
        // A zero-size box shows a toast and returns without finishing.
        if ((k <= 0) || (m <= 0))
        {
          Toast.makeText(this, "\u9009\u62e9\u533a\u57df\u4e0d\u6b63\u786e", 0).show();
          this.mSaving = false;
          return;
        }
        // RGB_565 has no alpha channel, so the result carries no transparency.
        localBitmap = Bitmap.createBitmap(k, m, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);
        Rect dstRect = new Rect(0, 0, k, m);
        localCanvas.drawBitmap(this.mBitmap, srcRect, dstRect, null);
        this.mImageView.clear();
        this.mBitmap.recycle();
        if ((this.mOutputX != 0) && (this.mOutputY != 0) && (this.mScale)) {
          // Passing true lets transform recycle this intermediate copy.
          localBitmap = transform(new Matrix(), localBitmap, this.mOutputX, this.mOutputY, this.mScaleUp, true);
        }
      }
      // Shows the cropped result and removes the crop box before the activity closes.
      this.mImageView.displayBitmap(localBitmap);
      this.mImageView.center();
      this.mImageView.highlights.clear();
      Bundle localBundle = new Bundle();
      localBundle.putParcelable("data", localBitmap);
      // The value -1 is Activity.RESULT_OK, and the bitmap travels as the "data" extra.
      setResult(-1, new Intent().setAction("inline-data").putExtras(localBundle));
    }
    catch (Throwable localThrowable)
    {
      // Any failure shows a toast and still finishes; if the exception occurred before setResult,
      // no result is set.
      localThrowable.printStackTrace();
      Toast.makeText(this, "\u526a\u88c1\u5931\u8d25.", 0).show();
    }
    finish();
  }
}

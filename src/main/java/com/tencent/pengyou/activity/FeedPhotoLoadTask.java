/*
 * Background task that loads one preview photo for FeedPhotoPreviewActivity, using the url and
 * index given through the setters. The url gives the download address and, through
 * PengyouUtils.toCacheKey, the cache file path. The index is the mPhotoCache key and decides
 * whether the result is shown. loadImage tries the cache file first, then downloads into it over
 * the activity's shared HttpClient. It decodes the file as an AnimatedDrawable or as a
 * screen-sized Bitmap.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.pengyou.animation.AnimatedDrawable;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.view.PhotoZoomableView;
import com.tencent.util.CommonUtils;
import com.tencent.util.HttpUtil;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

final class FeedPhotoLoadTask extends AsyncTask {
    private FeedPhotoPreviewActivity activity;
    /**
     * Cleared by cancel and by the finally block in onPostExecute. loadImage checks it between
     * steps and in the copy loop to stop early.
     */
    private boolean active;
    /**
     * Set to the cache file's length when that file exists, then increased by each chunk written
     * during a download.
     */
    private int loadedBytes;
    /**
     * Stays -1 until setIndex is called. It is used as the mPhotoCache key and compared with
     * mCurPhotoIndex before the result is shown.
     */
    private int index;
    private String url;

    FeedPhotoLoadTask(FeedPhotoPreviewActivity feedPhotoPreviewActivity) {
        this(feedPhotoPreviewActivity, (byte) 0);
    }

    private FeedPhotoLoadTask(FeedPhotoPreviewActivity feedPhotoPreviewActivity, byte shit) {
        super();
        this.active = true;
        this.loadedBytes = 0;
        this.index = -1;
        this.url = null;

        this.activity = feedPhotoPreviewActivity;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return loadImage();
    }

    public final void cancel() {
        this.active = false;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    protected final void onPreExecute() {
        // A task cancelled before it starts shows no loading view.
        if (this.active)
            this.activity.showLoadingView();
    }

    private Object loadImage() {
        try {
            String url = this.url;
            // The cache path is derived from the url, so a download for a url writes the same file
            // a later load of that url reads.
            String imagePath = PengyouUtils.toCacheKey(url);
            File imageFile = new File(imagePath);
            Bitmap bitmap = null;
            if (imagePath != null && imageFile.exists()) {
                this.loadedBytes = (int) imageFile.length();

                // type 1 is an animated image, kept as raw bytes
                if (ImageUtil.getImageType(imagePath) == 1) {
                    byte[] readBytes;
                    AnimatedDrawable ad;

                    readBytes = readFileBytes(imageFile);
                    ad = new AnimatedDrawable(readBytes);
                    this.activity.mPhotoCache.put(String.valueOf(this.index), new SoftReference(ad));
                    return ad;
                }

                // A still image is decoded sampled down to App.screenWidth by App.screenHeight. It
                // is cached under a soft reference, which the runtime may clear under memory
                // pressure.
                bitmap = CommonUtils.decodeSampledBitmap(imagePath, App.screenWidth, App.screenHeight);
                this.activity.mPhotoCache.put(String.valueOf(this.index), new SoftReference(bitmap));
            }

            // A null bitmap here means no cache file or a failed decode; both cases go on to
            // download into the same path.
            if (bitmap != null) {
                return bitmap;
            }

            if (!this.active) {
                return null;
            }

            // The client is created lazily and kept on the activity, so later tasks reuse it.
            if (this.activity.mHttpClient == null) {
                this.activity.mHttpClient = HttpUtil.createClient();
            }

            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = this.activity.mHttpClient.execute(httpGet);

            // Checked again after execute returns, because the request can block for a long time.
            if (!this.active)
                return null;

            // Any status other than 200 skips the body and ends in null, which onPostExecute
            // reports as a failed load.
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream inputStream = response.getEntity().getContent();
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                byte[] buf = new byte[8192];
                boolean complete = false;

                try {
                while (true) {
                    int i = inputStream.read(buf);
                    // The loop ends when read returns -1 at end of stream, or as soon as active is
                    // cleared mid-transfer.
                    if (i <= 0 || !this.active) {
                        fileOutputStream.close();
                        inputStream.close();
                        // complete marks the streams as already closed, so an error thrown while
                        // decoding does not make the catch below close them again or delete the
                        // finished file.
                        complete = true;

                        // a cancelled download leaves no partial file behind
                        if (!(this.active)) {
                            imageFile.delete();
                            return null;
                        }

                        // A downloaded file is typed the same way as a cache hit, so an animated
                        // image is cached as an AnimatedDrawable here too.
                        if (ImageUtil.getImageType(imagePath) == 1) {
                            AnimatedDrawable ad;
                            byte[] readBytes = readFileBytes(imageFile);
                            ad = new AnimatedDrawable(readBytes);
                            this.activity.mPhotoCache.put(String.valueOf(this.index), new SoftReference(ad));
                            return ad;
                        }

                        bitmap = CommonUtils.decodeSampledBitmap(imagePath, App.screenWidth, App.screenHeight);
                        this.activity.mPhotoCache.put(String.valueOf(this.index), new SoftReference(bitmap));
                        return bitmap;
                    }

                    // Each chunk of up to 8192 bytes is written and flushed to the file before the
                    // next read.
                    fileOutputStream.write(buf, 0, i);
                    this.loadedBytes += i;

                    fileOutputStream.flush();
                }
                } catch (Throwable t) {
                    // a transfer that fails partway closes the streams and leaves no partial file
                    if (!complete) {
                        try { fileOutputStream.close(); } catch (Throwable ignored) {}
                        try { inputStream.close(); } catch (Throwable ignored) {}
                        imageFile.delete();
                    }
                    // Rethrown to the outer catch, which prints the trace and lets loadImage
                    // return null.
                    throw t;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole file into an array sized by the stream's available count, using one read
     * call. On error it prints the trace and returns null if the array was never allocated.
     */
    private static byte[] readFileBytes(File file) {
        byte[] ret = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ret = new byte[fis.available()];
            fis.read(ret);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (Exception e) {}
            }
        }
        return ret;
    }

    @Override
    protected final void onPostExecute(Object object) {
        // A result is shown only while the task is active and its index is still the photo on
        // screen. A result for a page the user has left is dropped, but it stays in mPhotoCache.
        if (this.active && this.index == this.activity.mCurPhotoIndex)
            try {
                this.activity.dispearLoadingView();
                if (object == null) {
                    if (!this.active)
                        Toast.makeText(this.activity.getBaseContext(), "\u53d6\u6d88\u52a0\u8f7d", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this.activity.getBaseContext(), "\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    return;
                }

                // When no current image view exists, the result is not shown.
                PhotoZoomableView photoView = this.activity.getCurrentImageView();
                if (photoView != null) {
                    // A Bitmap is shown zoomable. An AnimatedDrawable is laid out at wrap-content
                    // size, -2 in both directions, with zoom off, and is stopped before it is set.
                    if (object instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) object;
                        photoView.setZoomable(true);
                        photoView.setImageBitmapResetBase(bitmap);
                    } else {
                        AnimatedDrawable ad = (AnimatedDrawable) object;
                        photoView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                        photoView.setZoomable(false);
                        ad.stop();
                        photoView.setImageDrawable(ad);
                    }
                }
            } finally {
                // Clears active on every path through this block, so the task counts as finished
                // after any delivery.
                this.active = false;
            }
    }
}

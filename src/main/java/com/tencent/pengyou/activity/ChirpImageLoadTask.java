/*
 * Loads the image for one gallery position off the UI thread and shows it in ChirpSendPicActivity
 * if that position is still selected. loadImage first tries a local file: the URL itself, or for
 * an http: URL the cache path PengyouUtils derives from it. If nothing decodes, it downloads the
 * URL into that same file and decodes the result. Image type 1 becomes an AnimatedDrawable built
 * from the raw bytes and other types a Bitmap, and each success is stored as a SoftReference in
 * the activity's imageCache. Call setUrl and setPosition before execute; the volatile active flag,
 * cleared by stopLoading or after display, is polled by the worker to abandon the load.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.pengyou.animation.AnimatedDrawable;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.CommonUtils;
import com.tencent.util.HttpUtil;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public final class ChirpImageLoadTask extends AsyncTask {
    /**
     * Written on the UI thread and read on the worker thread between network steps; volatile makes
     * a stopLoading call visible to the running download.
     */
    private volatile boolean active = true;
    private ChirpSendPicActivity chirpActivity;
    private HttpClient httpClient = null;
    /**
     * Set to the length of an existing cache file, then increased by every chunk written during a
     * download.
     */
    private int loadedBytes = 0;
    /**
     * Stays -1 until setPosition is called. String.valueOf turns it into the imageCache key, so
     * position 3 is stored under "3", and onPostExecute compares it with the gallery's selected
     * item id.
     */
    private int position = -1;
    private String url = null;

    public ChirpImageLoadTask(ChirpSendPicActivity chirpSendPicActivity) {
        this.chirpActivity = chirpSendPicActivity;
    }

    private Object loadImage() {
        InputStream content = null;
        // value handed back if a later step throws
        Object result = null;
        try {
            String str = this.url;
            String path;
            // The prefix test is case-insensitive, so an upper-case HTTP: URL also maps to a cache
            // path; any other string is used as a file path. A null url throws here, and the outer
            // catch returns null.
            if (str.toLowerCase().startsWith("http:")) {
                path = PengyouUtils.toCacheKey(str);
            } else {
                path = this.url;
            }
            File file = new File(path);
            if (path != null && file.exists()) {
                this.loadedBytes = (int) file.length();
                // Type 1 is read whole into memory and wrapped as an AnimatedDrawable; every other
                // type is decoded as a sampled Bitmap.
                if (ImageUtil.getImageType(path) == 1) {
                    byte[] readFileBytes = readFileBytes(file);
                    result = readFileBytes;
                    AnimatedDrawable animatedDrawable = new AnimatedDrawable(readFileBytes);
                    this.chirpActivity.imageCache.put(String.valueOf(this.position), new SoftReference(animatedDrawable));
                    return animatedDrawable;
                }
                Bitmap decodeFile = CommonUtils.decodeSampledBitmap(path, 454, 498);
                // A local file that decodes to null falls through to the download, which
                // overwrites it.
                if (decodeFile != null) {
                    result = decodeFile;
                    this.chirpActivity.imageCache.put(String.valueOf(this.position), new SoftReference(decodeFile));
                    return decodeFile;
                }
            }
            // Checked before opening a connection so that a stopped task makes no request.
            if (!this.active) {
                return null;
            }
            // The client is created on first need and kept in the field.
            if (this.httpClient == null) {
                this.httpClient = HttpUtil.createClient();
            }
            HttpGet httpGet = new HttpGet(str);
            HttpResponse execute = this.httpClient.execute(httpGet);
            // Checked again because execute can block for a long time; a stop during that wait
            // discards the response.
            if (!this.active) {
                return null;
            }
            // Any status other than 200 yields null, which onPostExecute reports with the failure
            // toast when the position is still selected.
            if (execute.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            content = execute.getEntity().getContent();
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = content.read(buffer);
                    // The loop ends at end of stream (read returns -1), on a zero-length read, or
                    // once active is cleared. After a stop the partial file stays until the check
                    // after decoding deletes it.
                    if (read <= 0 || !this.active) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                    this.loadedBytes = read + this.loadedBytes;
                    outputStream.flush();
                }
            } catch (IOException e) {
                // Write errors are logged, and the partial file is removed so it is not decoded or
                // reused.
                e.printStackTrace();
                String message = "doInBackground IOException occured ->" + e.getMessage();
                file.delete();
                return null;
            } finally {
                if (outputStream != null) {
                    // A failing close throws IOException to the outer catch, which returns result,
                    // still null at this point.
                    outputStream.close();
                }
            }
            // The type is decided from the saved file, so downloaded data gets the same split
            // between type 1 and bitmap.
            if (ImageUtil.getImageType(path) == 1) {
                byte[] fileBytes = readFileBytes(file);
                result = fileBytes;
                AnimatedDrawable animatedDrawable = new AnimatedDrawable(fileBytes);
                this.chirpActivity.imageCache.put(String.valueOf(this.position), new SoftReference(animatedDrawable));
                return animatedDrawable;
            }
            result = CachedImageDrawable.loadBitmap(path);
            // If decoding the saved file gives null, the response stream is handed to the plain
            // decoder as a second attempt.
            if (result == null) {
                result = CachedImageDrawable.decodeFromStreamPlain(content);
            }
            if (result != null) {
                this.chirpActivity.imageCache.put(String.valueOf(this.position), new SoftReference(result));
            }
            // A stop that arrived during the download or decode deletes the cache file and returns
            // null, although the decoded result was already put in imageCache above.
            if (!this.active) {
                file.delete();
                return null;
            }
            return result;
        } catch (Throwable th) {
            th.printStackTrace();
            String message = "doInBackground Exception occured ->" + th.getMessage();
            return result;
        } finally {
            if (content != null) {
                try {
                    content.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sizes the buffer with available() and fills it with a single read. If opening or reading
     * throws, the trace is printed and whatever bytes holds is returned, which is null when the
     * file could not be opened.
     */
    private static byte[] readFileBytes(File file) {
        byte[] bytes = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    public final int getPosition() {
        return this.position;
    }

    /**
     * False after stopLoading, or after onPostExecute handled a result for the selected position.
     */
    public final boolean isActive() {
        return this.active;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return loadImage();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Reset to an empty string once the load finishes, whatever the outcome.
        this.url = "";
        // The result is shown only when the task is still active, the gallery exists and this
        // position equals the selected item id cast to int. A task for position 3 that finishes
        // after the user moved to 5 shows nothing, but its image stays in imageCache under "3".
        if (this.active && this.chirpActivity.gallery != null && this.position == ((int) this.chirpActivity.gallery.getSelectedItemId())) {
            try {
                // cancelLoading runs before both the failure toast and the image display.
                this.chirpActivity.cancelLoading();
                // A null result here comes from a non-200 status, a write error, a failed decode
                // or an exception, and it is reported with the failure toast.
                if (obj == null) {
                    if (!this.active) {
                        Toast.makeText(this.chirpActivity.getBaseContext(), "取消加载", 0).show();
                        return;
                    }
                    Toast.makeText(this.chirpActivity.getBaseContext(), "加载失败", 0).show();
                    return;
                }
                ImageView currentImageView = this.chirpActivity.getCurrentImageView();
                if (currentImageView != null) {
                    // Only a Bitmap or an AnimatedDrawable is displayed. Each marks the send
                    // button controller as having a photo, and updateSendState then refreshes it.
                    if (obj instanceof Bitmap) {
                        currentImageView.setImageBitmap((Bitmap) obj);
                        this.chirpActivity.sendBtnControler.hasPhoto = true;
                        this.chirpActivity.sendBtnControler.updateSendState();
                    } else if (obj instanceof AnimatedDrawable) {
                        currentImageView.setImageDrawable((AnimatedDrawable) obj);
                        this.chirpActivity.sendBtnControler.hasPhoto = true;
                        this.chirpActivity.sendBtnControler.updateSendState();
                    }
                }
            } finally {
                // Clearing active in finally marks the task finished even if the display step
                // throws.
                this.active = false;
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // A task stopped before it started skips the loading view.
        if (this.active) {
            this.chirpActivity.showLoadingView();
        }
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Only clears the flag; a blocking request or read goes on until it returns and the worker
     * next checks active.
     */
    public final void stopLoading() {
        this.active = false;
    }
}

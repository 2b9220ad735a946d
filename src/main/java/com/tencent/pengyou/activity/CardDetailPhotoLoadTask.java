/*
 * Loads one photo for the card detail gallery off the UI thread. It reads a local cache file when
 * one exists, and otherwise does an HTTP GET whose body it writes to that file before decoding.
 * The caller sets the URL and gallery position, then executes the task. onPreExecute shows a
 * loading view, doInBackground returns an AnimatedDrawable, a Bitmap or null, and onPostExecute
 * shows it only if the gallery still sits at that position. Decoded images go into the activity's
 * imageCache under the URL, and the running flag, cleared by cancel(), is polled between steps so
 * the work can be dropped.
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
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public final class CardDetailPhotoLoadTask extends AsyncTask<Object, Integer, Object> {
    
    private CardDetailActivity activity;
    
    /**
     * Cooperative stop flag: true from construction, cleared by cancel() and at the end of
     * onPostExecute's display step.
     */
    private boolean running = true;
    
    /**
     * On a cache hit this holds the cached file's length; a download adds each chunk written.
     */
    private int totalBytes = 0;
    
    /**
     * Stays -1 until setPosition is called; onPostExecute compares it with the gallery's selected
     * item.
     */
    private int position = -1;
    
    private String url = null;
    
    /**
     * Created lazily, only when the image is not found in the cache.
     */
    private HttpClient httpClient = null;
    
    public CardDetailPhotoLoadTask(CardDetailActivity a) {
        activity = a;
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        return loadImage();
    }
    
    public final boolean isRunning() {
        return running;
    }
    
    /**
     * Only clears the flag, so the AsyncTask keeps going until loadImage reaches its next running
     * check.
     */
    public final void cancel() {
        running = false;
    }
    
    public final void setPosition(int p) {
        position = p;
    }
    
    public final void setUrl(String u) {
        url = u;
    }
    
    @Override
    protected final void onPreExecute() {
        // A task cancelled before it starts shows no loading view and leaves loadPhotoSuccessful
        // untouched.
        if( !running ) {
            return;
        }
        
        activity.showLoadingView(position);
        activity.loadPhotoSuccessful = false;
    }
    
    private Object loadImage() {
        Bitmap bitmap = null;
        String mimeType = null;
        InputStream inputStream = null;
        try {
            final String urlstr = url;
            // The key from toCacheKey is used both as the local file path and as the input to the
            // image type check.
            mimeType = PengyouUtils.toCacheKey(urlstr);
            final File file = new File(mimeType);
            
            if(mimeType != null) {
                if(file.exists()) {
                    totalBytes = (int)file.length();
                    
                    // 类型 1 为动画图片
                    int type = ImageUtil.getImageType(mimeType) ;
                    if(type == 1)
                    {
                        byte[] gifData = readFileBytes(file);
                        AnimatedDrawable drawable = new AnimatedDrawable(gifData);
                        SoftReference drawableRef = new SoftReference(drawable);
                        // A SoftReference lets the garbage collector reclaim the image under
                        // memory pressure while it stays in the cache.
                        activity.imageCache.put(url, drawableRef);
                        return drawable;
                    }else{
                        bitmap = CommonUtils.decodeSampledBitmap(mimeType, 454, 498);
                        if (bitmap != null) {
                            SoftReference drawableRef = new SoftReference(bitmap);
                            activity.imageCache.put(url, drawableRef);
                        }
                    }
                }
            }
            
            // Reaching this point with a null bitmap means there was no cache file, or it could
            // not be decoded, so the image is downloaded.
            if(bitmap != null) {
                return bitmap;
            }
            
            if(!running) {
                return null;
            }
            
            if(httpClient == null ) {
                httpClient = HttpUtil.createClient();
            }
            
            HttpGet get = new HttpGet(urlstr);
            HttpResponse response = httpClient.execute(get);
            
            if(!running) {
                return null;
            }
            
            // Any status other than 200 returns null, and onPostExecute then shows the default
            // bitmap.
            if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return null;
            }
            
            inputStream = response.getEntity().getContent();
            FileOutputStream fos = null;
            try {
                // With free space of 10000 or less, nothing is written, and the code goes straight
                // on to decode from the cache path and then from the stream.
                if(CommonUtils.getExternalFreeSpace() > 10000L ) {
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    
                    int len = 0;
                    
                    while((len = inputStream.read(buf)) > 0) {
                        // Stopping mid-copy leaves a partial file, which the running check after
                        // the copy deletes.
                        if(!running) {
                            break;
                        }
                        fos.write(buf, 0, len);
                        totalBytes += len;
                        fos.flush();
                    }
                }
                
            } catch (IOException e) {
                e.printStackTrace();
                // A write failure deletes the half-written file so a later load does not take it
                // for a complete cache entry.
                file.delete();
                return null;
            } finally {
                if(fos != null) {
                    fos.close();
                    fos = null;
                }
            }

            if(!running) {
                file.delete();
                return null;
            }

            // The type is checked again after the download, because the cached-file branch above
            // was skipped.
            if(ImageUtil.getImageType(mimeType) == 1)
            {
                byte[] bytes = readFileBytes(file);
                AnimatedDrawable drawable = new AnimatedDrawable(bytes);
                SoftReference drawableRef = new SoftReference(drawable);
                activity.imageCache.put(url, drawableRef);
                return drawable;
            }
            else
            {
                bitmap = CachedImageDrawable.loadBitmap(mimeType);
            }
            
            if(bitmap == null) {
                bitmap = CachedImageDrawable.decodeFromStreamPlain(inputStream);
            }
            
            if(bitmap != null) {
                SoftReference drawableRef = new SoftReference(bitmap);
                activity.imageCache.put(url, drawableRef);
            }
            
            if(!running) {
                file.delete();
                return null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                    inputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
    
    /**
     * Sizes the buffer from available() and fills it with one read; returns null if opening or
     * reading throws.
     */
    private static byte[] readFileBytes(File file) {
        byte[] result = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            int size = fis.available();
            
            byte[] content = new byte[size];
            
            fis.read(content);
            
            result = content;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        // 正常结束, 取消loading动画
        activity.cancelLoading();
        
        // The loading indicator is cleared before this check, so a cancelled task still removes
        // it.
        if( !running ) {
            return;
        }
        
        // 画廊已切换到其他位置，忽略结果
        if( position != activity.gallery.getSelectedItemPosition() ) {
            return;
        }
        
        // May be null, in which case nothing is displayed, though the finally block still clears
        // running.
        ImageView currentView = activity.getCurrentImageView();
        
        try {
            // A null result puts the default bitmap on the view and shows a failure toast.
            if (result == null) {
                if( currentView != null ) {
                    currentView.setImageBitmap(activity.defaultBmp);
                }
                if(!running) {
                    Toast.makeText(activity, "取消加载", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            
            if( currentView != null ) {
                // Only Bitmap and AnimatedDrawable count as success; they set loadPhotoSuccessful
                // and enable the bottom buttons.
                if(result instanceof Bitmap) {
                    currentView.setImageBitmap((Bitmap)result);
                    activity.loadPhotoSuccessful = true;
                    activity.setBottomButtonEnable(true);
                }else if(result instanceof AnimatedDrawable){
                    AnimatedDrawable drawable = (AnimatedDrawable)result;
                    drawable.stop();
                    currentView.setImageDrawable(drawable);
                    activity.loadPhotoSuccessful = true;
                    activity.setBottomButtonEnable(true);
                }
                else{
                    currentView.setImageBitmap(activity.defaultBmp);
                    Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        } finally {
            // Clearing running here makes isRunning report false once a result has been handled,
            // but the early returns above skip this step.
            running = false;
        }
    }
}

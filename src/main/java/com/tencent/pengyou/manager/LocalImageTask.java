/*
 * Loads an image from a local file path into the manager's image cache as a center-cropped bitmap
 * and reports the outcome in request.index. It checks the cache first and decodes the file only on
 * a miss, sizing the crop by request.type. Whatever happens, the finally block removes the request
 * from manager.runningTasks and notifies the manager's observers, so waiters learn of completion
 * that way as well as through the returned PhotoItem.
 */
package com.tencent.pengyou.manager;

import android.graphics.Bitmap;

import com.tencent.util.BitmapHolder;
import com.tencent.util.CommonUtils;
import com.tencent.util.cache.ImageCache;

import java.util.concurrent.Callable;

/**
 * 本地图片加载任务
 * 
 */
final class LocalImageTask implements Callable<PhotoItem> {

    private ResourceManager manager;
    private PhotoItem request;

    LocalImageTask(ResourceManager manager, PhotoItem request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final PhotoItem call() {
        return loadLocalImage();
    }

    /**
     * 加载本地图片
     * 
     * @return 带有加载结果的请求
     */
    private PhotoItem loadLocalImage() {
        // Lowers this worker thread's priority so decoding competes less with foreground threads.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        ImageCache cache = manager.getCache(8);
        // request.label is both the cache key and the file path passed to the decoder.
        String key = request.label;
        String log = "localRequestCall start key = " + key;
        Bitmap b = cache.get(key);
        try {
            int width;
            int height;
            if (b == null) {
                // Type 8 crops to the cover size; every other type crops to the banner size.
                if (request.type == 8) {
                    width = ResourceManager.coverWidth;
                    height = ResourceManager.coverHeight;
                } else {
                    width = ResourceManager.bannerWidth;
                    height = ResourceManager.bannerHeight;
                }
                BitmapHolder bm = CommonUtils.decodeCenterCroppedBitmap(key, width, height);
                if (bm != null) {
                    b = bm.bitmap;
                    // The bitmap is cached under its path, so a later request for the same label
                    // skips decoding.
                    cache.putBitmap(key, b);
                }
            }
            // A preset index of 5 is kept; otherwise the index becomes 3 with a bitmap and 4
            // without one.
            if (request.index != 5) {
                if (b != null) {
                    request.index = 3;
                } else {
                    request.index = 4;
                }
            }
        } catch (Exception e) {
            if (request != null) {
                String log2 = "----local request url:" + request.label;
            }
            e.printStackTrace();
            request.index = 4;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            manager.largeImageCache.clear();
            manager.thumbCache.clear();
            request.index = 4;
        } finally {
            // Runs on every path, including exceptions, so a request never stays in runningTasks.
            manager.runningTasks.remove(request);
            log = "localRequestCall end notify result = " + request.index;
            manager.notifyObservers(request);
        }
        return request;
    }
}

/*
 * Resolves request.label to a bitmap through successive lookups: the in-memory cache, then either
 * a direct decode of an sdcard path or a file the disk cache already holds, and finally an HTTP
 * GET. A downloaded body is first saved into the disk cache and then decoded from that file with
 * size bounds. The outcome is stored in request.index. The return statements inside the try still
 * pass through finally, which removes the request from runningTasks, notifies observers and closes
 * any open stream.
 */
package com.tencent.pengyou.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.pengyou.base.FilePaths;
import com.tencent.util.BitmapHolder;
import com.tencent.util.CommonUtils;
import com.tencent.util.HttpUtil;
import com.tencent.util.cache.ImageCacheEx;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;

/**
 * 网络图片加载任务
 * 
 */
final class NetworkImageTask implements Callable<PhotoItem> {

    private ResourceManager manager;
    private PhotoItem request;

    NetworkImageTask(ResourceManager manager, PhotoItem request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final PhotoItem call() {
        return loadImage();
    }

    /**
     * 加载远程图片
     * 
     * @return 加载好的或失败的图片的返回值
     */
    private PhotoItem loadImage() {
        // Background priority keeps downloads and decoding from competing with foreground threads.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        String realUrl = null;
        // 带后缀的地址，这里始终为空
        String suffixUrl = null;
        InputStream inputStream = null;
        ImageCacheEx cache = (ImageCacheEx) manager.getCache(4);
        if (TextUtils.isEmpty(suffixUrl)) {
            realUrl = request.label;
        } else {
            realUrl = suffixUrl;
        }
        String log = "---request type2:" + request.type + "," + realUrl;
        // 1. 取得缓存的bitmap
        Bitmap b = cache.get(request.label);
        try {
            if (b == null) {
                // 2. 判断url是不是本地的，处理本地图片加载
                String bitmapPaty = "";
                int width;
                int height;
                // These two bounds go to every sampled decode below.
                width = ResourceManager.thumbnailWidth;
                height = ResourceManager.wideImageWidth;

                // A label under the sdcard root is decoded straight from that file; any other
                // label first looks for a file already saved in the disk cache.
                if (realUrl.startsWith(FilePaths.sdcardRoot)) {
                    // 处理从本地路径取图
                    BitmapHolder bm = CommonUtils.decodeSampledBitmapWithSize(realUrl, width, height);
                    if (bm != null) {
                        b = bm.bitmap;
                    }
                } else {
                    // 3. 判断缓存有木有，如果有就直接用
                    bitmapPaty = cache.getExistingFilePath(request.label);
                    String log2 = "---request type2 got the local cache:" + bitmapPaty;
                    if (!TextUtils.isEmpty(bitmapPaty)) {
                        b = CommonUtils.decodeBitmapFile(bitmapPaty);
                    }
                }
                // 放入内存缓存里
                if (b != null) {
                    cache.putBitmap(request.label, b);
                    // This early return keeps a preset index of 5, sets 3 otherwise, and still
                    // runs the finally block.
                    if (request.index != 5) {
                        request.index = 3;
                    }
                    return request;
                }

                // 4. 缓存没命中，从网络下载
                HttpResponse rsp = HttpUtil.executeGet(realUrl);
                if (rsp == null) {
                    String log3 = "---request failurl:" + realUrl;
                    log3 = "---request new:" + request.label;
                    // 请求失败时先尝试本地缓存文件，不行再用原始链接重试
                    bitmapPaty = cache.getExistingFilePath(request.label);
                    if (!TextUtils.isEmpty(bitmapPaty)) {
                        BitmapHolder bm = CommonUtils.decodeSampledBitmapWithSize(bitmapPaty, width, height);
                        if (bm != null) {
                            b = bm.bitmap;
                            // 如果是图太大了，就重新写一下本地图片
                            if (bm.index > 1) {
                                CommonUtils.saveBitmap(b, bitmapPaty);
                            }
                        }
                        // 取得了图，直接返回
                        if (b != null) {
                            cache.putBitmap(request.label, b);
                            // This path sets 3 even when the index was 5, unlike the other success
                            // paths.
                            request.index = 3;
                            return request;
                        }
                    }
                    // With suffixUrl empty, realUrl equals the label, so this second GET repeats
                    // the same address.
                    rsp = HttpUtil.executeGet(request.label);
                }
                if (rsp == null) {
                    // Both requests returned null, so the request is marked 4 without touching the
                    // cache.
                    request.index = 4;
                    return request;
                }
                inputStream = rsp.getEntity().getContent();

                // 5. 保存文件
                boolean hasit = cache.saveStream(inputStream, request.label);
                if (hasit) {
                    String savedPath;
                    if (TextUtils.isEmpty(suffixUrl)) {
                        savedPath = cache.getFilePath(request.label);
                    } else {
                        // Takes the text after the last '#'; for suffixUrl "a#b" the decode path
                        // becomes the cached file path plus "#b".
                        int idx = suffixUrl.lastIndexOf("#");
                        String suffix = idx < 0 ? null : suffixUrl.substring(suffixUrl.lastIndexOf("#") + 1);
                        savedPath = cache.getFilePath(request.label) + "#" + suffix;
                    }
                    BitmapHolder bm = CommonUtils.decodeSampledBitmapWithSize(savedPath, width, height);
                    if (bm != null) {
                        b = bm.bitmap;
                        // 如果是图太大了，就重新写一下本地图片
                        if (bm.index > 1) {
                            CommonUtils.saveBitmap(b, savedPath);
                        }
                    }
                    // 放入缓存里
                    if (b != null) {
                        cache.putBitmap(request.label, b);
                    }
                } else {
                    // The stream could not be saved, so the request is marked 4 and no decode is
                    // attempted.
                    request.index = 4;
                    return request;
                }
            }

            // Reached after a download; a failed decode leaves the bitmap null and marks 4 unless
            // the index was 5.
            if (request.index != 5) {
                if (b != null) {
                    request.index = 3;
                } else {
                    request.index = 4;
                }
            }
        } catch (Exception e) {
            if (request != null) {
                String errorLog = "----request url:" + request.label + "|" + suffixUrl;
            }
            e.printStackTrace();
            // Exceptions mark 2 here, while an out-of-memory error below marks 4.
            request.index = 2;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            // Both manager caches are emptied to release bitmap memory.
            manager.largeImageCache.clear();
            manager.thumbCache.clear();
            request.index = 4;
        } finally {
            manager.runningTasks.remove(request);
            manager.notifyObservers(request);
            // The stream is closed only after observers have been notified; a close error is just
            // printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return request;
    }

}

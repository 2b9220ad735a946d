package com.tencent.pengyou.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.util.BitmapHolder;
import com.tencent.util.CommonUtils;
import com.tencent.util.HttpUtil;
import com.tencent.util.cache.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;

/**
 * Loads the image of one request (friend icons, album images and thumbnails, wall images) into
 * the cache of its type: from the cache, from an sdcard path, or downloaded. Index 3 means a
 * bitmap is in the cache, 4 none could be had, 2 an error; the request is then taken off the
 * running tasks and passed to the observers.
 */
final class SingleImageLoader implements Callable<PhotoItem> {

    private final ResourceManager manager;

    private final PhotoItem request;

    SingleImageLoader(ResourceManager manager, PhotoItem request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final PhotoItem call() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        ImageCache cache = manager.getCache(request.type);
        InputStream in = null;
        try {
            Bitmap b = cache.get(request.label);
            if (b == null) {
                int[] size = boundsFor(request.type);
                if (request.label.startsWith(FilePaths.sdcardRoot)) {
                    BitmapHolder holder = CommonUtils.decodeSampledBitmapWithSize(request.label, size[0], size[1]);
                    if (holder != null) {
                        b = holder.bitmap;
                    }
                } else {
                    HttpResponse rsp = HttpUtil.executeGet(request.label);
                    if (rsp != null && rsp.getStatusLine().getStatusCode() == 200 && rsp.getEntity() != null) {
                        in = rsp.getEntity().getContent();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                        b = decode(out.toByteArray(), size[0], size[1]);
                        if (b != null && request.type == ResourceManager.FRIEND_ICON) {
                            b = CommonUtils.toRoundedBitmap(b,
                                    manager.context.getResources().getDimension(R.dimen.image_radius));
                        }
                    }
                }
                if (b != null) {
                    cache.put(request.label, b);
                }
            }
            if (request.index != 5) {
                request.index = b != null ? 3 : 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
            request.index = 2;
        } catch (OutOfMemoryError e) {
            manager.largeImageCache.clear();
            manager.thumbCache.clear();
            request.index = 4;
        } finally {
            manager.runningTasks.remove(request);
            manager.notifyObservers(request);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return request;
    }

    /** Width and height bounds of the decode for each cache type. */
    private static int[] boundsFor(int type) {
        switch (type) {
        case ResourceManager.FRIEND_ICON:
            return new int[] { ResourceManager.avatarSize, ResourceManager.avatarSize };
        case ResourceManager.ALBUM_IMAGE:
            return new int[] { ResourceManager.bigImageWidth, ResourceManager.fullImageWidth };
        case ResourceManager.ALBUM_LARGE_THUMBNAIL:
            return new int[] { ResourceManager.largeThumbWidth, ResourceManager.largeThumbHeight };
        case ResourceManager.WALL_IMAGE:
            return new int[] { ResourceManager.screenImageWidth, ResourceManager.bigImageWidth };
        default:
            return new int[] { ResourceManager.mediumThumbWidth, ResourceManager.mediumThumbHeight };
        }
    }

    /** Decodes with the largest power-of-two sample size that keeps both sides within bounds. */
    private Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opt);
        int sample = 1;
        while (opt.outWidth / (sample * 2) >= maxWidth && opt.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        opt = new BitmapFactory.Options();
        opt.inSampleSize = sample;
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, opt);
        } catch (OutOfMemoryError e) {
            manager.clearAllCaches();
            return null;
        }
    }
}

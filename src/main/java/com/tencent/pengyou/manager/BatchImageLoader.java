package com.tencent.pengyou.manager;

import android.graphics.Bitmap;

import com.tencent.util.HttpUtil;
import com.tencent.util.cache.ImageCache;

import java.io.InputStream;

import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;

/**
 * Loads every url of a batch request (app icons) into the icon cache, one after the other. Index
 * 3 when all of them are in the cache, 4 when one could not be had, 2 on an error.
 */
final class BatchImageLoader implements Callable<PhotoItem> {

    private final ResourceManager manager;

    private final PhotoItem request;

    BatchImageLoader(ResourceManager manager, PhotoItem request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final PhotoItem call() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        ImageCache cache = manager.getCache(ResourceManager.APP_ICON);
        boolean all = true;
        try {
            if (request.items != null) {
                for (Object o : request.items) {
                    String url = (String) o;
                    if (cache.get(url) != null) {
                        continue;
                    }
                    Bitmap b = null;
                    HttpResponse rsp = HttpUtil.executeGet(url);
                    if (rsp != null && rsp.getEntity() != null) {
                        InputStream in = rsp.getEntity().getContent();
                        try {
                            b = manager.decodeInputStream(in);
                        } finally {
                            in.close();
                        }
                    }
                    if (b != null) {
                        cache.put(url, b);
                    } else {
                        all = false;
                    }
                }
            }
            request.index = all ? 3 : 4;
        } catch (Exception e) {
            e.printStackTrace();
            request.index = 2;
        } finally {
            manager.runningTasks.remove(request);
            manager.notifyObservers(request);
        }
        return request;
    }
}

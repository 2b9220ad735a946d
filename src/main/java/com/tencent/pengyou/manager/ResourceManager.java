/*
 * Singleton that loads bitmaps for several image kinds and holds them in per-kind ImageCache
 * instances whose sizes depend on the screen. Callers queue requests with enqueueUrl,
 * enqueueRequest or enqueueBatch. Each adds a PhotoItem to pendingRequests only if an equal item
 * is not already there, then posts queueRunner to a background handler thread. submitTask picks a
 * task class from the item's type, runs it on a thread pool, and records it in runningTasks so
 * equal items never run twice at once. notifyObservers keeps a per-label retry count that the
 * enqueue methods check. They refuse a URL once its count reaches 2. The decode helpers clear
 * caches when memory runs out.
 */
package com.tencent.pengyou.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.qphone.base.util.MD5;
import com.tencent.util.CommonUtils;
import com.tencent.util.HttpUtil;
import com.tencent.util.cache.ImageCache;
import com.tencent.util.cache.ImageCacheEx;
import com.tencent.util.cache.ImageCacheWall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResourceManager extends Observable {

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls still
     * produce a single manager.
     */
    private static ResourceManager                        instance               = null;

    /**
     * Pixel sizes are dp values scaled by App.density when the class loads, with the int cast
     * truncating. At density 1.5, 100F gives 150 and 214F gives 321.
     */
    static final int                                     smallThumbWidth       = (int) (100F * App.density);

    static final int                                     smallThumbHeight      = (int) (100F * App.density);

    static final int                                     mediumThumbWidth      = (int) (200F * App.density);

    static final int                                     mediumThumbHeight     = (int) (200F * App.density);

    static final int                                     largeThumbWidth       = (int) (300F * App.density);

    static final int                                     largeThumbHeight      = (int) (300F * App.density);

    static final int                                     bigImageWidth         = (int) (600F * App.density);

    static final int                                     fullImageWidth        = (int) (1000F * App.density);

    static final int                                     screenImageWidth      = (int) (320F * App.density);

    static final int                                     avatarSize            = (int) (214F * App.density);

    static final int                                     thumbnailWidth        = (int) (300F * App.density);

    static final int                                     wideImageWidth        = (int) (500F * App.density);

    static final int                                     coverWidth            = (int) (100F * App.density);

    static final int                                     coverHeight           = (int) (100F * App.density);

    static final int                                     bannerWidth           = (int) (300F * App.density);

    static final int                                     bannerHeight          = (int) (300F * App.density);

    /**
     * Type codes select a cache and a task class. getCache and getBitmap send any code not listed
     * here, such as 3 or 7, to thumbCache.
     */
    public static final int                             FRIEND_ICON           = 0;

    public static final int                             ALBUM_IMAGE           = 1;

    public static final int                             ALBUM_LARGE_THUMBNAIL = 2;

    public static final int                             EXTENDED_IMAGE        = 4;

    public static final int                             WALL_IMAGE            = 5;

    public static final int                             APP_ICON              = 6;

    public static final int                             LOCAL_IMAGE           = 8;

    public static final int                             LOCAL_THUMBNAIL       = 9;

    static final Comparator                             COMPARATOR            = new FileModifiedComparator();

    /**
     * clearFriendIconFiles combines these two arrays into 4 × 2 = 8 avatar URL variants for the
     * current user.
     */
    private static final String[]                       SIZE_SUFFIXES         = { "30", "60", "100", "200" };

    private static final String[]                       AUDIT_STATES          = { "audited", "noaudit" };

    private ImageCache                                 avatarCache;

    private ImageCache                                 iconCache;

    ImageCache                                         largeImageCache;

    ImageCache                                         thumbCache;

    private ImageCache                                 imageCache;

    private ImageCache                                 extendedCache;

    private ImageCache                                 wallCache;

    private ImageCache                                 localCache;

    private ImageCache                                 localThumbCache;

    private ExecutorService                            executor;

    private HandlerThread                              checkThread;

    private Handler                                     checkHandler;

    private BlockingQueue                              pendingQueue          = new LinkedBlockingQueue<PhotoItem>(10);

    /**
     * Synchronized list of requests waiting to be picked up. The enqueue methods also hold its
     * lock while they check contains and then add, so the duplicate check and the insert happen as
     * one step.
     */
    List                                               pendingRequests       = Collections
                                                                                     .synchronizedList(new ArrayList<PhotoItem>());

    /**
     * Maps each submitted PhotoItem to its task. putIfAbsent in submitTask depends on PhotoItem
     * equality, so an equal item submitted again gets no second task.
     */
    ConcurrentHashMap                                 runningTasks          = new ConcurrentHashMap<PhotoItem, SingleImageLoader>();

    private QueueRunner                                queueRunner;

    /**
     * Retry counts keyed by URL, or by the label "batchAdd" for batch items. This plain HashMap is
     * read by the enqueue methods and written by notifyObservers without a lock.
     */
    HashMap                                            urlRequestCounts;

    private AtomicInteger                              requestIdGenerator;

    private ArrayList                                  cachedEntries;

    /**
     * Taken from App.getStoredContext. loadBitmapFromUrl uses it to read the corner radius
     * resource.
     */
    Context                                       context;

    /**
     * Directory paths kept after the caches are built, so cleanupOldCache can scan them without
     * the cache objects.
     */
    private String                                      avatarCachePath;

    private String                                      imageCachePath;

    /**
     * Returns the single manager and builds it on first use; the whole method holds the class
     * lock.
     */
    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;

    }

    private ResourceManager() {
        queueRunner = new QueueRunner(this);
        urlRequestCounts = new HashMap();
        requestIdGenerator = new AtomicInteger(1);
        cachedEntries = new ArrayList();
        context = App.getStoredContext();

        // 缓存组的大小依屏幕而定。
        boolean large = App.screenWidth >= 800 || App.screenHeight >= 1000;
        boolean normal = App.screenWidth >= 540 || App.screenHeight >= 840;
        int avatarCacheSize = large ? 200 : (normal ? 160 : 120);
        int iconCacheSize = large ? 40 : (normal ? 30 : 20);
        int imageCacheSize = large ? 32 : (normal ? 24 : 16);
        int extendedCacheSize = large ? 16 : (normal ? 12 : 8);
        int thumbCacheSize = large ? 8 : (normal ? 6 : 4);
        int largeImageCacheSize = large ? 32 : (normal ? 24 : 16);
        int localCacheSize = large ? 100 : (normal ? 45 : 30);
        int localThumbCacheSize = large ? 10 : (normal ? 5 : 5);

        // Several ImageCache instances share a name ("icon", "image" or "local"). Among those,
        // only the size and the boolean flag differ.
        iconCache = new ImageCache("icon", iconCacheSize, false);
        avatarCache = new ImageCache("icon", avatarCacheSize, true);
        avatarCachePath = avatarCache.getCachePath();
        imageCache = new ImageCache("image", imageCacheSize, true);
        imageCachePath = imageCache.getCachePath();
        largeImageCache = new ImageCache("image", largeImageCacheSize, true);
        thumbCache = new ImageCache("image", thumbCacheSize, true);
        extendedCache = new ImageCacheEx("image_ex", extendedCacheSize);
        wallCache = new ImageCacheWall("wall");
        localCache = new ImageCache("local", localCacheSize, true);
        localThumbCache = new ImageCache("local", localThumbCacheSize, true);

        // The pool has eight threads per core, from the shift by 3. A 4-core device gets 32
        // threads.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() << 3);
        checkThread = new HandlerThread("CheckThread");
        // setDaemon must be called before start, because Thread rejects it once the thread is
        // running.
        checkThread.setDaemon(true);
        checkThread.start();
        // getLooper blocks until the started thread has prepared its Looper. Posts to checkHandler
        // therefore run queueRunner on CheckThread, not on the caller's thread.
        checkHandler = new Handler(checkThread.getLooper());
    }

    /**
     * 增加一条photoItem请求
     */
    public final boolean enqueueUrl(String url, int type) {
        boolean result;
        switch (type) {
        case FRIEND_ICON:
            result = enqueueRequest(url, type, true);
            break;
        default:
            result = enqueueRequest(url, type, false);
            break;
        }
        return result;
    }

    /**
     * 增加一组photoItem请求
     */
    public final boolean enqueueBatch(ArrayList urls, String url) {
        boolean result = true;
        if (urls == null) {
            result = false;
        } else {
            Iterator i = urls.iterator();
            while (i.hasNext()) {
                String temp = (String) i.next();
                // A URL with no entry counts as 0 attempts.
                int count = urlRequestCounts.get(temp) == null ? 0 : (Integer) urlRequestCounts
                        .get(temp);
                if (count >= 2) {
                    // URL被request重试２次完毕了
                    result = false;
                }
            }
            // One item stands for the whole list; the url argument is stored as its name.
            PhotoItem photo = new PhotoItem(urls);
            photo.name = url;
            photo.checked = false;
            photo.pressed = false;
            // queueRunner is posted only when the item is new. A duplicate request neither adds an
            // entry nor triggers another run.
            synchronized (pendingRequests) {
                if (!pendingRequests.contains(photo)) {
                    pendingRequests.add(photo);
                    checkHandler.post(queueRunner);
                }
            }
        }
        return result;
    }

    /**
     * Returns false for a null URL or one whose retry count has reached 2. Otherwise it returns
     * true, even if an equal item was already pending and nothing new was added.
     */
    public final boolean enqueueRequest(String url, int type, boolean priority) {
        boolean result;
        if (url == null) {
            result = false;
        } else {
            int count = urlRequestCounts.get(url) == null ? 0 : (Integer) urlRequestCounts.get(url);
            if (count >= 2) {
                // 重试次数已达上限
                result = false;
            } else {
                PhotoItem item = null;
                if (url != null) {
                    item = new PhotoItem(url, type);
                    item.checked = false;
                    item.pressed = priority;
                    synchronized (pendingRequests) {
                        if (!pendingRequests.contains(item)) {
                            pendingRequests.add(item);
                            checkHandler.post(queueRunner);
                        }
                    }
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Before telling observers, this updates the retry count for the item's label. Index 3 removes
     * the count. Any other index starts the count at 0 or adds 1, so a URL becomes refused after
     * its third such notification (0, 1, 2). A null label is replaced by "batchAdd", so all batch
     * items share one counter.
     */
    @Override
    public final void notifyObservers(Object arg) {
        PhotoItem photo = (PhotoItem) arg;
        if (photo.label == null) {
            photo.label = "batchAdd";
        }

        if (photo.index == 3) {
            if (urlRequestCounts.containsKey(photo.label)) {
                urlRequestCounts.remove(photo.label);
            }
        } else {
            if (urlRequestCounts.containsKey(photo.label)) {
                int count = ((Integer) urlRequestCounts.get(photo.label)).intValue();
                urlRequestCounts.put(photo.label, ++count);
            } else {
                urlRequestCounts.put(photo.label, 0);
            }
        }
        // Observable only delivers to observers when the changed flag is set, and it clears the
        // flag after delivering.
        setChanged();
        super.notifyObservers(arg);
    }

    /**
     * Chooses the task class from the item type. EXTENDED_IMAGE uses NetworkImageTask, APP_ICON
     * uses BatchImageLoader, the two local types use LocalImageTask, and everything else uses
     * SingleImageLoader. It returns the Future of the new task, or null when runningTasks already
     * holds a task for an equal item. The lock on runningTasks makes the check, the insert and the
     * submit one step relative to other submitters.
     */
    Future submitTask(PhotoItem photo) {
        synchronized (runningTasks) {
            if (photo.type == EXTENDED_IMAGE) {
                NetworkImageTask task = new NetworkImageTask(this, photo);
                Object existingTask = runningTasks.putIfAbsent(photo, task);
                if (existingTask == null) {
                    return executor.submit(task);
                }
            } else if (photo.type == APP_ICON) {
                BatchImageLoader task = new BatchImageLoader(this, photo);
                Object existingTask = runningTasks.putIfAbsent(photo, task);
                if (existingTask == null) {
                    return executor.submit(task);
                }
            } else if (photo.type == LOCAL_IMAGE || photo.type == LOCAL_THUMBNAIL) {
                LocalImageTask task = new LocalImageTask(this, photo);
                Object existingTask = runningTasks.putIfAbsent(photo, task);
                if (existingTask == null) {
                    return executor.submit(task);
                }
            } else {
                SingleImageLoader task = new SingleImageLoader(this, photo);
                Object existingTask = runningTasks.putIfAbsent(photo, task);
                if (existingTask == null) {
                    return executor.submit(task);
                }
            }
        }
        return null;
    }

    /**
     * Always uses the FRIEND_ICON cache, from getCache(0), keyed by the raw URL. On a miss it
     * downloads the body, decodes it, rounds its corners with the image_radius dimension and
     * caches the result. Any exception or OutOfMemoryError is printed and yields whatever bitmap
     * was set so far, often null.
     */
    public final Bitmap loadBitmapFromUrl(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        // Priority 10 is Android's background thread priority, so downloads yield to the UI
        // thread.
        android.os.Process.setThreadPriority(10);
        try {
            ImageCache cache = getCache(0);
            bitmap = cache.get(url);
            if (bitmap != null) {
                return bitmap;
            } else {
                in = HttpUtil.executeGet(url).getEntity().getContent();
                byte[] cache1 = new byte[1024];
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies the stream in 1 KB chunks. The first read that returns 0 or -1 ends the
                // body and triggers decoding.
                do {
                    int n = in.read(cache1, 0, cache1.length);
                    if (n > 0) {
                        out.write(cache1, 0, n);
                    } else {
                        bitmap = decodeBitmap(out.toByteArray());
                        bitmap = CommonUtils.toRoundedBitmap(bitmap, context.getResources().getDimension(
                                R.dimen.image_radius));
                        cache.put(url, bitmap);
                        in.close();
                        out.close();
                        return bitmap;
                    }
                } while (true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Every decode helper works the same way. An OutOfMemoryError is caught, the caches are
     * cleared through clearAllCaches, and null is returned rather than the error being thrown.
     */
    public final Bitmap decodeBitmap(byte[] data) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
            clearAllCaches();
        }
        return bitmap;
    }

    public final Bitmap decodeFile(String path) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            clearAllCaches();
        }
        return bitmap;
    }

    public final Bitmap decodeFileWithOptions(String path, BitmapFactory.Options opt) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, opt);
        } catch (OutOfMemoryError e) {
            clearAllCaches();
        }
        return bitmap;
    }
    
    public final Bitmap decodeFileDescriptor(FileDescriptor fd, BitmapFactory.Options opt) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opt);
        } catch (OutOfMemoryError e) {
            clearAllCaches();
        }
        return bitmap;
    }

    public final Bitmap decodeStreamWithOptions(InputStream in, BitmapFactory.Options opt) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, opt);
        } catch (OutOfMemoryError e) {
            clearAllCaches();
        }
        return bitmap;
    }

    public final Bitmap decodeInputStream(InputStream in) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (OutOfMemoryError e) {
            clearAllCaches();
        }
        return bitmap;
    }

    /**
     * A chain of type checks that picks one cache per type code; unknown codes fall through to
     * thumbCache.
     */
    public final ImageCache getCache(int type) {
        return type == APP_ICON ? iconCache : type == FRIEND_ICON ? avatarCache
                : type == ALBUM_IMAGE ? imageCache
                        : type == ALBUM_LARGE_THUMBNAIL ? largeImageCache
                                : type == EXTENDED_IMAGE ? extendedCache
                                        : type == WALL_IMAGE ? wallCache
                                                : type == LOCAL_IMAGE ? localCache
                                                        : type == LOCAL_THUMBNAIL ? localThumbCache
                                                                : thumbCache;

    }

    /**
     * Every lookup uses iconCache's key format for the URL, whichever cache is chosen. This
     * differs from loadBitmapFromUrl, which calls get with the raw URL.
     */
    public final Bitmap getBitmap(int type, String url) {
        String key = iconCache.toKey(url);
        return type == APP_ICON ? iconCache.getBitmap(key)
                : (type == FRIEND_ICON ? avatarCache.getBitmap(key) : type == ALBUM_IMAGE ? imageCache
                        .getBitmap(key) : type == ALBUM_LARGE_THUMBNAIL ? largeImageCache.getBitmap(key)
                        : type == EXTENDED_IMAGE ? extendedCache.getBitmap(key) : type == WALL_IMAGE ? wallCache
                                .getBitmap(key) : type == LOCAL_IMAGE ? localCache.getBitmap(key)
                                : type == LOCAL_THUMBNAIL ? localThumbCache.getBitmap(key) : thumbCache
                                        .getBitmap(key));
    }

    /**
     * Clearing the counts lifts the retry limit, so URLs refused earlier can be queued again.
     */
    public final void clearUrlCounts() {
        urlRequestCounts.clear();
    }

    /**
     * Starts a separate CacheCleaner thread for each of the avatar and image directories that
     * exists on disk, so up to two threads run at once.
     */
    public final void cleanupOldCache() {
        CacheCleaner miniCacheCheckThread = null;
        File dir = new File(avatarCachePath);
        if (dir.exists()) {
            miniCacheCheckThread = new CacheCleaner(this, dir);
            miniCacheCheckThread.start();
        }

        dir = new File(imageCachePath);
        if (dir.exists()) {
            miniCacheCheckThread = new CacheCleaner(this, dir);
            miniCacheCheckThread.start();
        }
    }

    public final void clearIconCache() {
        iconCache.clear();
    }

    /**
     * Clears every cache except iconCache, which only clearIconCache empties. The decode helpers
     * call this when they run out of memory.
     */
    public final void clearAllCaches() {
        avatarCache.clear();
        imageCache.clear();
        extendedCache.clear();
        largeImageCache.clear();
        thumbCache.clear();
        wallCache.clear();
        localCache.clear();
        localThumbCache.clear();
    }

    public final void clearLocalCaches() {
        localCache.clear();
        localThumbCache.clear();
    }

    /**
     * Removes the current user's avatar from memory and disk in every size and audit combination.
     * It returns early when there is no profile cache, no hash, or no mounted external storage.
     */
    public final void clearFriendIconFiles() {
        if (ProfileCache.getInstance() == null)
            return;
        String hash = ProfileCache.getInstance().getHash();
        if (hash == null)
            return;
        boolean sdcardExists = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        if (!sdcardExists) {
            return;
        }
        String dirPath = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? FilePaths.cacheDir
                : App.getStoredContext().getCacheDir().getAbsolutePath())
                + File.separator + "icon";

        String url = "";
        // The 4 sizes × 2 states give 8 URLs, such as web host + "/friend/<hash>/audited/30". Each
        // on-disk file is named by the MD5 of its URL inside the icon directory.
        for (int i = 0; i < SIZE_SUFFIXES.length; ++i) {
            for (int k = 0; k < AUDIT_STATES.length; ++k) {
                url = App.getWebHost() + "/friend/%hash/%audit/%size";
                url = url.replace("%hash", hash).replace("%audit", AUDIT_STATES[k]).replace("%size",
                        SIZE_SUFFIXES[i]);
                if (avatarCache.containsKey(url)) {
                    avatarCache.remove(url);
                }
                File file = new File(dirPath + "/" + MD5.toMD5(url));
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

}

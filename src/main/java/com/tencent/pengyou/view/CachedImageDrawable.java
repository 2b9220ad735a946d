/*
 * Wraps a bitmap that may still be loading in a Drawable. The factory methods look the URL up in
 * one numbered cache of the shared ResourceManager. On a hit they wrap the cached bitmap with
 * state 1. On a miss they show a placeholder, register the drawable in pendingDrawables under its
 * URL and enqueue a load request, switching to a fallback image when the request is refused. The
 * static fallback bitmaps are read when a drawable is built, so their setters must run first.
 * draw() and the other Drawable overrides forward to the current inner drawable, and a missing or
 * recycled bitmap triggers a reload.
 */
package com.tencent.pengyou.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.tencent.pengyou.contacts.PhoneNumbers;
import com.tencent.pengyou.manager.ResourceManager;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 提供缓存图像的Drawable，并在需要的时候进行异步下载。
 * <br>
 * <br>
 * 创建一个Drawable使用下列静态方法：<br>
 * {@link #createDrawable}<br>
 * {@link #createPlaceholderDrawable}<br>
 * {@link #preloadDrawable}<br>
 * {@link #createTextDrawable}<br>
 * <br>
 * 下列变量可以在应用程序开始时使用设置器定制：<br>
 * {@link #defaultBitmap}<br>
 * {@link #loadingBitmap}<br>
 * {@link #errorBitmap}<br>
 * {@link #emptyBitmap}<br>
 * {@link #failBitmap}<br>
 * <br>
 * 
 */
public final class CachedImageDrawable extends Drawable {
    /**
     * This map is wrapped as a synchronized map in the static block. A later put for the same URL
     * replaces the earlier drawable, so only the most recent drawable per URL stays registered.
     */
    static volatile Map pendingDrawables;
    /**
     * These static images start as null. Each one is captured into a new BitmapDrawable when a
     * drawable is built, so set them before the first factory call; changing one later does not
     * alter drawables already made.
     */
    private static Bitmap avatarBitmap;
    private static Bitmap defaultBitmap;
    private static Bitmap emptyBitmap;
	private static Bitmap errorBitmap;
	private static Bitmap failBitmap;
	private static Bitmap loadingBitmap;
	private static Bitmap placeholderBitmap;
	private static Bitmap textBitmap;

	private static AsyncImageObserver cacheObserver = new AsyncImageObserver();
    static ResourceManager imageCache = ResourceManager.getInstance();
    private static float widthRatio = 33.3f;
    private static float heightRatio = 33.3f;
    static
    {
    	CachedImageDrawable.pendingDrawables = Collections.synchronizedMap(new HashMap());
        // Class initialization runs before the first static call, so the observer is registered
        // before any factory can enqueue a request.
        CachedImageDrawable.imageCache.addObserver(CachedImageDrawable.cacheObserver);
    	// An ALPHA_8 bitmap stores only coverage, so the black paint reduces to the glyph shapes.
    	// The text is drawn at size 30 on baseline y=35 of the 40-pixel-high bitmap.
    	CachedImageDrawable.textBitmap = Bitmap.createBitmap(90, 40, Bitmap.Config.ALPHA_8);

        Canvas canvas = new Canvas(CachedImageDrawable.textBitmap);
    	Paint pt = new Paint();
    	pt.setColor(Color.BLACK);
    	pt.setTextSize(30f);
        canvas.drawText("[表情]", 0, 35, pt);
    }

    /**
     * This URL is the key into both the caches and pendingDrawables. draw() re-registers the
     * drawable under it when reloading.
     */
    private String url;
    /**
     * This image is shown before loading finishes. draw() restores it when the loaded bitmap has
     * been recycled.
     */
    private Drawable originalDrawable;
    /**
     * Every Drawable override forwards to this drawable. The factories replace it with a fallback
     * image when enqueueing fails.
     */
    Drawable currentDrawable;
    /**
     * The value is 0 while waiting, 1 when the bitmap came from the cache, and 2 when a factory
     * could not queue the request.
     */
    int state;
    // 在ResourceManager内部使用的缓存类型
    int cacheType;
    /**
     * The requested size sets the initial bounds. It is -1 for the auto-size and placeholder
     * factories, and createBitmapSizedDrawable replaces it with the bitmap's own size on a cache
     * hit.
     */
    public int height;
    public int width;
    /**
     * The handler is created only on a cache miss, on the calling thread. The no-argument Handler
     * constructor throws on a thread without a Looper, so those factories need such a thread.
     */
    Handler handler;
    IconLoadListener callback;
    
    /**
     * 构造一个新Drawable，并设置它的状态。
     * @param drawableUrl 在SD卡上下载和缓存图像的URL
     * @param original 一个bitmap的Drawable，该drawable会在异步下载被完成之前被显示。一般就是用一个“加载…”的图像。
     * @param bitmap 一个bitmap的Drawable。一般就是用一个相同的“加载…”的图像。
     * @param curState 这个drawable状态。
     */
    private CachedImageDrawable(String drawableUrl, Bitmap original, Bitmap bitmap, int curState, int w, int h)
    {
        this.url = drawableUrl;
        this.width = w;
        this.height = h;
        this.originalDrawable = new BitmapDrawable(original);
        this.currentDrawable = new BitmapDrawable(bitmap);
        this.state = curState;
        
        // The bounds of currentDrawable are set directly because Drawable.setBounds skips
        // onBoundsChange when nothing changes, which is the case for w=h=0. With w=h=-1, both
        // drawables get the bounds (0,0,-1,-1).
        this.currentDrawable.setBounds(0, 0, w, h);
        setBounds(0, 0, w, h);
    }

    /**
     * 创建一个新{@link CachedImageDrawable}。如果它被此管理者建立，这个返回的Drawable将被储存进它的缓存并进行异步下载。这个方法永远不会返回null。当异步下载完成后，{@link IconLoadListener}通过{@link CachedImageDrawable#setCallback}方法被通知。<br>
     * <br>
     * @param url 本地或者远程的URL。
     * @return 新{@link CachedImageDrawable}，永远不会是null。
     */
    public static CachedImageDrawable createDrawable(String url, int w, int h)
    {
        CachedImageDrawable drawable;
        
        // A null or empty URL never enqueues a request. The drawable shows the loading image in
        // state 0 and has no handler.
        if (url == null || url.length() == 0)
        {
            drawable = new CachedImageDrawable(url, loadingBitmap, loadingBitmap, 0, w, h);
        }
        else
        {
            // On a hit in cache 0, the cached bitmap is wrapped at once with state 1, and nothing
            // is registered as pending.
            if (imageCache.getCache(0).containsKey(url))
            {
	            drawable = new CachedImageDrawable(url, loadingBitmap, imageCache.getCache(0).get(url), 1, w, h);
            }
            else
            {
	            drawable = new CachedImageDrawable(url, loadingBitmap, loadingBitmap, 0, w, h);
	            
	            drawable.handler = new Handler();
	            
	            drawable.cacheType = 0;
	            // The drawable is put in the map before enqueueing, so the entry already exists by
	            // the time the request is queued.
	            pendingDrawables.put(url, drawable);
	            // If the request is refused, only the image switches to errorBitmap; state keeps
	            // its value of 0 in this factory.
	            if (!imageCache.enqueueRequest(url, 0, true))
	            {
	                drawable.currentDrawable = new BitmapDrawable(CachedImageDrawable.errorBitmap);
	            }
            }
        }
        
        return drawable;
    }
    
    /**
     * Follows the same lookup as createDrawable, but against cache 4, with size -1,-1 and
     * defaultBitmap as the loading image. A refused request shows failBitmap and sets state 2.
     */
    public static CachedImageDrawable createAutoSizeDrawable(String url)
    {
        CachedImageDrawable drawable;
        
        if (url == null || url.length() == 0)
        {
            drawable = new CachedImageDrawable(url, defaultBitmap, defaultBitmap, 0, -1, -1);
        }
        else
        {
            if (imageCache.getCache(4).containsKey(url))
            {
				Bitmap cachedBitmap = imageCache.getCache(4).get(url);
	            drawable = new CachedImageDrawable(url, defaultBitmap, cachedBitmap, 1, -1, -1);
            }
            else
            {
                drawable = new CachedImageDrawable(url, defaultBitmap, defaultBitmap, 0, -1, -1);
	            
	            drawable.handler = new Handler();
	            
	            drawable.cacheType = 4;
	            pendingDrawables.put(url, drawable);
	            if (!imageCache.enqueueRequest(url, 4, false))
	            {
	                drawable.currentDrawable = new BitmapDrawable(failBitmap);
	                drawable.state = 2;
	            }
            }
        }
        
        return drawable;
    }
    
    /**
     * Takes exactly the same steps as createAutoSizeDrawable: cache 4, defaultBitmap while
     * loading, and failBitmap with state 2 on refusal.
     */
    public static CachedImageDrawable createAutoSizeDrawableOrDefault(String url)
    {
        CachedImageDrawable drawable;
        
        if (url == null || url.length() == 0)
        {
            drawable = new CachedImageDrawable(url, defaultBitmap, defaultBitmap, 0, -1, -1);
        }
        else
        {
            if (imageCache.getCache(4).containsKey(url))
            {
				Bitmap cachedBitmap = imageCache.getCache(4).get(url);
	            drawable = new CachedImageDrawable(url, defaultBitmap, cachedBitmap, 1, -1, -1);
            }
            else
            {
                drawable = new CachedImageDrawable(url, defaultBitmap, defaultBitmap, 0, -1, -1);
	            
	            drawable.handler = new Handler();
	            
	            drawable.cacheType = 4;
	            pendingDrawables.put(url, drawable);
	            if (!imageCache.enqueueRequest(url, 4, false))
	            {
	                drawable.currentDrawable = new BitmapDrawable(failBitmap);
	                drawable.state = 2;
	            }
            }
        }
        
        
        return drawable;
    }
    
    /**
     * Uses cache 1, with the built-in textBitmap both as the loading image and as the refusal
     * fallback. A failed request therefore still shows the text image, but with state 2.
     */
    public static CachedImageDrawable createTextDrawable(String url, int w, int h)
    {
        CachedImageDrawable drawable;
        
        if (url == null || url.length() == 0)
        {
            drawable = new CachedImageDrawable(url, textBitmap, textBitmap, 0, w, h);
        }
        else
        {
            if (imageCache.getCache(1).containsKey(url))
            {
	            drawable = new CachedImageDrawable(url, textBitmap, imageCache.getCache(1).get(url), 1, w, h);
            }
            else
            {
	            drawable = new CachedImageDrawable(url, textBitmap, textBitmap, 0, w, h);
	            
	            drawable.handler = new Handler();
	            
	            drawable.cacheType = 1;
	            pendingDrawables.put(url, drawable);
	            if (!imageCache.enqueueRequest(url, 1, false))
	            {
	                drawable.currentDrawable = new BitmapDrawable(textBitmap);
	                drawable.state = 2;
	            }
            }
        }
        
        return drawable;
    }
    
    /**
     * Uses cache 1 at the caller's size, with defaultBitmap while loading and failBitmap with
     * state 2 on refusal.
     */
    public static CachedImageDrawable createSizedDrawable(String url, int w, int h)
    {
        CachedImageDrawable drawable;
        
        if (url == null || url.length() == 0)
        {
            drawable = new CachedImageDrawable(url, defaultBitmap, defaultBitmap, 0, w, h);
        }
        else
        {
            if (imageCache.getCache(1).containsKey(url))
            {
	            drawable = new CachedImageDrawable(url, defaultBitmap, imageCache.getCache(1).get(url), 1, w, h);
            }
            else
            {
	            drawable = new CachedImageDrawable(url, defaultBitmap, defaultBitmap, 0, w, h);
	            
	            drawable.handler = new Handler();
	            
	            drawable.cacheType = 1;
	            pendingDrawables.put(url, drawable);
	            if (!imageCache.enqueueRequest(url, 1, false))
	            {
	                drawable.currentDrawable = new BitmapDrawable(failBitmap);
	                drawable.state = 2;
	            }
            }
        }
        
        return drawable;
    }
    
    
    
    
    
    /**
     * Works against cache 3. Whenever a bitmap is available, the size follows that bitmap rather
     * than w and h.
     */
    public static CachedImageDrawable createBitmapSizedDrawable(String url, int w, int h)
    {
        CachedImageDrawable drawable;
        
        if (url == null || url.length() == 0)
        {
            drawable = new CachedImageDrawable(url, defaultBitmap, defaultBitmap, 0, w, h);
        }
        else
        {
            if (imageCache.getCache(3).containsKey(url))
            {
				Bitmap cachedBitmap = imageCache.getCache(3).get(url);
				drawable = new CachedImageDrawable(url, defaultBitmap, cachedBitmap, 1, w, h);
				// On a hit, the drawable takes the cached bitmap's own size and ignores w and h. A
				// 120x80 bitmap requested at 50x50 gives bounds (0,0,120,80), width 120 and height
				// 80.
				int bmpWidth = cachedBitmap.getWidth();
				int bmpHeight = cachedBitmap.getHeight();
				drawable.setBounds(0, 0, bmpWidth, bmpHeight);
				drawable.currentDrawable.setBounds(0, 0, bmpWidth, bmpHeight);
				drawable.width = bmpWidth;
				drawable.height = bmpHeight;
            }
            else
            {
	            // While loading, the size is taken from defaultBitmap when one is set. It falls
	            // back to w and h only when defaultBitmap is null.
	            drawable = new CachedImageDrawable(url, defaultBitmap, defaultBitmap, 0, 
	            		defaultBitmap==null?w:defaultBitmap.getWidth(), defaultBitmap==null?h:defaultBitmap.getHeight());
	            
	            drawable.handler = new Handler();
	            
	            drawable.cacheType = 3;
	            pendingDrawables.put(url, drawable);
	            if (!imageCache.enqueueRequest(url, 3, false))
	            {
	                drawable.currentDrawable = new BitmapDrawable(failBitmap);
	                drawable.state = 2;
	            }
            }
        }
        
        return drawable;
    }
        
    
    /**
     * Uses cache 1 with size -1,-1. placeholderBitmap serves as the loading image and as the
     * refusal fallback (state 2), and the request is enqueued with true, as in createDrawable.
     */
    public static CachedImageDrawable createPlaceholderDrawable(String url)
    {
        CachedImageDrawable drawable;
        
        if (url == null || url.length() == 0)
        {
            drawable = new CachedImageDrawable(url, CachedImageDrawable.placeholderBitmap, CachedImageDrawable.placeholderBitmap, 0, -1, -1);
        }
        else
        {
            if (imageCache.getCache(1).containsKey(url))
            {
	            drawable = new CachedImageDrawable(url, CachedImageDrawable.placeholderBitmap, imageCache.getCache(1).get(url), 1, -1, -1);
            }
            else
            {
	            drawable = new CachedImageDrawable(url, CachedImageDrawable.placeholderBitmap, CachedImageDrawable.placeholderBitmap, 0, -1, -1);
	            
	            drawable.handler = new Handler();
	            
	            drawable.cacheType = 1;
	            pendingDrawables.put(url, drawable);
	            if (!imageCache.enqueueRequest(url, 1, true))
	            {
	                drawable.currentDrawable = new BitmapDrawable(CachedImageDrawable.placeholderBitmap);
	                drawable.state = 2;
	            }
            }
        }
        
        return drawable;
    }
    
    /**
     * Uses cache 8 at the caller's size. defaultBitmap is shown both while loading and on refusal,
     * and refusal also sets state 2.
     */
    public static CachedImageDrawable createAvatarDrawable(String url, int w, int h)
    {
        CachedImageDrawable drawable;
        if (url == null || url.length() == 0)
        {
            drawable = new CachedImageDrawable(url, defaultBitmap, defaultBitmap, 0, w, h);
        }
        else
        {
            if (imageCache.getCache(8).containsKey(url))
            {
	            drawable = new CachedImageDrawable(url, defaultBitmap, imageCache.getCache(8).get(url), 1, w, h);
            }
            else
            {
	            drawable = new CachedImageDrawable(url, defaultBitmap, defaultBitmap, 0, w, h);
	            
	            drawable.handler = new Handler();
	            
	            drawable.cacheType = 8;
	            pendingDrawables.put(url, drawable);
	            if (!imageCache.enqueueRequest(url, 8, true))
	            {
	                drawable.currentDrawable = new BitmapDrawable(CachedImageDrawable.defaultBitmap);
	                drawable.state = 2;
	            }
            }
        }
        
        return drawable;
    }

    /**
     * Simply delegates to createDrawable, so it uses cache 0 and the loading image.
     */
    public static CachedImageDrawable createDefaultDrawable(String url, int w, int h)
    {
        return createDrawable(url, w, h);
    }

    /**
     * 在本地cache中为一个Drawable建立占位符。
     * @param url 本地或者远程的URL。
     */
    public static void preloadDrawable(String url) {
        // Only a miss in cache 4 does anything. The drawable wraps null bitmaps and gets no
        // handler; it serves only as the pendingDrawables entry for the URL while the request is
        // queued.
        if (!CachedImageDrawable.imageCache.getCache(4).containsKey(url)) {
            CachedImageDrawable drawable = new CachedImageDrawable(url, null, null, 0, -1, -1);
            CachedImageDrawable.pendingDrawables.put(url, drawable);
            drawable.cacheType = 4;
            CachedImageDrawable.imageCache.enqueueRequest(url, 4, false);
        }
        return;
    }

    public static byte[] getBitmapBytes(String url)
    {
        // Loads the bitmap through imageCache.loadBitmapFromUrl and encodes it with
        // PhoneNumbers.bitmapToPng. Returns null when no bitmap comes back.
        Bitmap btm = imageCache.loadBitmapFromUrl(url);
        if (btm != null)
        {
            return PhoneNumbers.bitmapToPng(btm);
        }
        
        return null;
    }
    
    /**
     * This method and the decode methods below only delegate to the matching imageCache decoder
     * and return its result unchanged.
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap btm = imageCache.decodeFile(path);
        return btm;
    }

    public static Bitmap decodeFromPath(String path, BitmapFactory.Options opts) {
        Bitmap btm = imageCache.decodeFileWithOptions(path, opts);
        return btm;
    }

    public static Bitmap decodeFromStream(InputStream ins, BitmapFactory.Options opts) {
        Bitmap btm = imageCache.decodeStreamWithOptions(ins, opts);
        return btm;
    }

    public static Bitmap decodeFromStreamPlain(InputStream ins) {
        Bitmap btm = imageCache.decodeInputStream(ins);
        return btm;
    }

    public static Bitmap decodeFromBytes(byte[] bytes) {
        Bitmap btm = imageCache.decodeBitmap(bytes);
        return btm;
    }

    public static Bitmap decodeFromDescriptor(FileDescriptor fd, BitmapFactory.Options opts) {
        Bitmap btm = imageCache.decodeFileDescriptor(fd, opts);
        return btm;
    }
    
    public static void clearCache()
    {
        // Clears the shared ResourceManager, which every factory in this class reads from.
        imageCache.clearAllCaches();
    }
    
    public static void trimCache()
    {
        // Delegates to imageCache.clearUrlCounts.
        imageCache.clearUrlCounts();
    }
    
    public static void setAvatarBitmap(Bitmap bm)
    {
        CachedImageDrawable.avatarBitmap = bm;
    }
    
    /**
     * 为本系统设定默认Bitmap。
     * @param bm 一个bitmap为将要使用的默认图像
     */
    public static void setDefaultBitmap(Bitmap bm)
    {
        defaultBitmap = bm;   
    }
    /**
     * 为本系统设定“加载中……”Bitmap。
     * @param bm 一个bitmap为将要使用的图像
     */
    public static void setLoadingBitmap(Bitmap bm)
    {
        loadingBitmap = bm;   
    }
    
    /**
     * 为本系统设定“错误”Bitmap。
     * @param bm 一个bitmap为将要使用的图像
     */
    public static void setErrorBitmap(Bitmap bm)
    {
        errorBitmap = bm;
    }
    
    /**
     * 为本系统设定“空”Bitmap。
     * @param bm 一个bitmap为将要使用的图像
     */
    public static void setEmptyBitmap(Bitmap bm)
    {
        emptyBitmap = bm;
    }
    
    /**
     * 为本系统设定“失败”Bitmap。
     * @param bm 一个bitmap为将要使用的图像
     */
    public static void setFailBitmap(Bitmap bm)
    {
        failBitmap = bm;
    }
    
    
    /**
     * 设置缺省占位图。
     * 
     * */
    public static void setPlaceholderBitmap(Bitmap bm)
    {
        // In the shown code, this value is read only by createPlaceholderDrawable.
        placeholderBitmap = bm;
    }
    

    /**
     * 指定用于drawable被下载完成之后的调用监听器（回调）。<br>
     * <br>
     * @param callback 调用的{@link IconLoadListener}
     */
    public final void setCallback(IconLoadListener callback)
    {
        // This overloads rather than overrides Drawable.setCallback(Drawable.Callback), because
        // the parameter type differs. The platform callback used for invalidation is left
        // untouched.
        this.callback = callback;
    }

    /**
     * 这个Drawable的当前状态。
     * @return 0: 尚未从缓存取得bitmap；1: bitmap已取得；2: 无法加入下载队列。
     */
    public final int getLoadState()
    {
        return this.state;
    }
    
    @Override
    public Drawable getCurrent()
    {
        // draw() may swap this drawable for originalDrawable, so a reference taken now can go
        // stale after a reload.
        return currentDrawable;
    }

    /**
     * @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas)
     */
    @Override
    public final void draw(Canvas canvas) {
        if (this.currentDrawable != null) {
            if (this.currentDrawable instanceof BitmapDrawable) {
                Bitmap canvasBitmap = ((BitmapDrawable) this.currentDrawable).getBitmap();
                // A missing or recycled bitmap cannot be drawn. The drawable falls back to
                // originalDrawable at the same bounds, re-registers itself under its URL and asks
                // imageCache to load the URL again into the same cache type.
                if (canvasBitmap == null || canvasBitmap.isRecycled()) {
                    String msg = "bitmap is recycled, reloading again," + "url:" + this.url + "mCacheType:" + this.cacheType;
                    this.originalDrawable.setBounds(this.currentDrawable.getBounds());
                    this.currentDrawable = this.originalDrawable;
                    CachedImageDrawable.pendingDrawables.put(this.url, this);
                    CachedImageDrawable.imageCache.enqueueUrl(this.url, this.cacheType);
                }
            }
            String msg = "bitmap draw ," + "url:" + this.url;
            try {
                // Drawing errors are printed and swallowed, so the exception does not reach the
                // caller's draw pass.
                this.currentDrawable.draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @see android.graphics.drawable.Drawable#getIntrinsicWidth()
     */
    @Override
    public final int getIntrinsicWidth()
    {
        if (this.currentDrawable != null) {
			// The cast is unchecked, so currentDrawable must be a BitmapDrawable here. The method
			// returns -1 (no intrinsic size) when the bitmap is null or recycled.
			Bitmap canvasBitmap = ((BitmapDrawable) this.currentDrawable).getBitmap();
			if(canvasBitmap != null)
			{
				if (canvasBitmap.isRecycled())
				{
					return -1;
				}
				return canvasBitmap.getWidth();
			}
			
        }
        
        return -1;
    }

    /**
     * @see android.graphics.drawable.Drawable#getIntrinsicHeight()
     */
    @Override
    public final int getIntrinsicHeight()
    {
        if (this.currentDrawable != null)
        {
			// Follows the same rule as getIntrinsicWidth, reporting the bitmap's height instead.
			Bitmap canvasBitmap = ((BitmapDrawable) this.currentDrawable).getBitmap();
			if(canvasBitmap != null)
			{
				if (canvasBitmap.isRecycled())
				{
					return -1;
				}
				return canvasBitmap.getHeight();
			}
        }
        
        return -1;
    }

    /**
     * @see android.graphics.drawable.Drawable#getOpacity()
     */
    @Override
    public final int getOpacity()
    {
        if (this.currentDrawable != null)
        {
            return this.currentDrawable.getOpacity();
        }
        else
        {
            // -2 is the value of PixelFormat.TRANSPARENT, reported when there is nothing to draw.
            return -2;
        }
    }

    /**
     * @see android.graphics.drawable.Drawable#setAlpha(int)
     */
    @Override
    public final void setAlpha(int alpha)
    {
        // Alpha and the colour filter reach only the drawable that is current at the time. When
        // draw() later swaps in originalDrawable, that drawable keeps its own settings.
        if (this.currentDrawable != null)
        {
            this.currentDrawable.setAlpha(alpha);
        }
    }

    /**
     * @see android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter)
     */
    @Override
    public final void setColorFilter(ColorFilter cf)
    {
        if (this.currentDrawable != null)
        {
            this.currentDrawable.setColorFilter(cf);
        }
    }

    @Override
    public final void onBoundsChange(Rect bounds)
    {
        // Keeps the inner drawable's bounds in step with this one's, so later setBounds calls from
        // layout resize the image as well.
        if (this.currentDrawable != null)
        {
            this.currentDrawable.setBounds(bounds);
        }
        
        super.onBoundsChange(bounds);
    }
    
}

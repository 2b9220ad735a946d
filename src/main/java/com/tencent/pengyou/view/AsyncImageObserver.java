/*
 * Completes an asynchronous image load. When notified with a PhotoItem, it claims the
 * CachedImageDrawable waiting on that item's label and wraps the cached bitmap in a
 * BitmapDrawable. It then posts an IconLoadedTask to that drawable's handler, so the follow-up
 * work runs on the handler's thread.
 */
package com.tencent.pengyou.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.manager.PhotoItem;

import java.util.Observable;
import java.util.Observer;

public final class AsyncImageObserver
    implements Observer
{

    public final void update(Observable observable, Object obj)
    {
        PhotoItem photoitem = (PhotoItem)obj;
        // remove() takes the pending entry out, so a second notification for the same label finds
        // nothing and does nothing. A pending drawable without a handler is also left unchanged.
        CachedImageDrawable cachedimagedrawable = (CachedImageDrawable)CachedImageDrawable.pendingDrawables.remove(photoitem.label);
        if(cachedimagedrawable != null && cachedimagedrawable.handler != null)
        {
            // The bitmap is looked up in the cache chosen by the drawable's cacheType. If it is
            // not there, nothing changes and no task is posted.
            Bitmap bitmap = CachedImageDrawable.imageCache.getCache(cachedimagedrawable.cacheType).get(photoitem.label);
            if(bitmap != null)
            {
                Drawable drawable = new BitmapDrawable(App.getStoredContext().getResources(), bitmap);
                // Copying the placeholder's bounds keeps the laid-out size, unless the type-3
                // branch below resizes it to the bitmap.
                drawable.setBounds(cachedimagedrawable.currentDrawable.getBounds());
                cachedimagedrawable.currentDrawable = drawable;
                // The bitmap is in: the drawable's state becomes 1 (loaded).
                cachedimagedrawable.state = 1;
                // A bitmap-sized drawable (cache 3) takes the loaded bitmap's size.
                if(cachedimagedrawable.cacheType == 3)
                {
                    cachedimagedrawable.width = bitmap.getWidth();
                    cachedimagedrawable.height = bitmap.getHeight();
                    cachedimagedrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
                cachedimagedrawable.handler.post(new IconLoadedTask(this, cachedimagedrawable));
            }
        }
    }
}

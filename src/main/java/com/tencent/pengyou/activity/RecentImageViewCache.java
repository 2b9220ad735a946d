package com.tencent.pengyou.activity;

import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Tracks recently shown ImageViews through weak references, so the list never keeps a view alive.
 */
public final class RecentImageViewCache {

    private ViewPhotoActivity activity;

    private LinkedList recentViews;

    public RecentImageViewCache(ViewPhotoActivity viewPhotoActivity) {
        this.activity = viewPhotoActivity;
        this.recentViews = new LinkedList();
    }

    /**
     * Moves the view to the front of the list; once 8 views are tracked,
     * the oldest one is dropped and returned so it can be released.
     */
    public final ImageView cacheView(ImageView view) {
        WeakReference weakReference;
        ImageView imageView = null;
        // A null view is not tracked and evicts nothing.
        if (view == null) {
            return null;
        }
        if (this.recentViews.size() > 0) {
            Iterator it = this.recentViews.iterator();
            while (it.hasNext()) {
                WeakReference existing = (WeakReference) it.next();
                if (existing != null && existing.get() != null && existing.get() == view) {
                    // Removing during iteration is safe only because the method returns
                    // immediately; a view already tracked moves to the front and evicts nothing.
                    this.recentViews.remove(existing);
                    this.recentViews.addFirst(existing);
                    return null;
                }
            }
        }
        // Eviction happens before the add, so the list never exceeds 8 entries: at 8 the last is
        // removed (7) and the new one is added (8).
        if (this.recentViews.size() >= 8) {
            weakReference = this.recentViews.isEmpty() ? null : (WeakReference) this.recentViews.removeLast();
        } else {
            weakReference = null;
        }
        this.recentViews.addFirst(new WeakReference(view));
        // An evicted reference whose view was already collected yields null, just like no
        // eviction.
        if (!(weakReference == null || weakReference.get() == null)) {
            imageView = (ImageView) weakReference.get();
        }
        return imageView;
    }
}

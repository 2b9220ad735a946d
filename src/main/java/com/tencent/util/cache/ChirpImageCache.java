/*
 * Size-capped map from string keys to soft references holding a Bitmap or an AnimatedDrawable.
 * Inserts take a private lock, and once the count passes maxSize the oldest inserted entry is
 * dropped without being recycled. The getters return null when the entry is missing, has been
 * cleared by the collector, or holds the other type, while recycleAll frees the bitmaps of every
 * live value and then empties the map.
 */
package com.tencent.util.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.pengyou.animation.AnimatedDrawable;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class ChirpImageCache extends LinkedHashMap{
	
	private static final long serialVersionUID = 1L;
	private int maxSize = 15;

	private Object lock = new Object();

	@Override
	public Object put(Object key, Object value) {
		// Every plain put is routed through putReference, so a key that is not a String or a value
		// that is not a SoftReference throws ClassCastException.
		return putReference((String) key, (SoftReference) value);
	}
	
	/**
	 * max serves both as the initial capacity and as the entry limit.
	 */
	public ChirpImageCache(int max ){
		super(max);
		this.maxSize = max;
	}
	
	@SuppressWarnings("unchecked")
	public final SoftReference putReference(String key, SoftReference reference) {		
		synchronized (lock) {	
			return (SoftReference) super.put(key, reference);
		}
	}
	
    @Override
    protected boolean removeEldestEntry(Map.Entry paramEntry) {
        // LinkedHashMap calls this after each insert; with maxSize 15, the 16th distinct key
        // evicts the first key inserted.
        return size() > this.maxSize;
    }


	
	@SuppressWarnings("unchecked")
	public final Bitmap getBitmap2(String key) {
		
		SoftReference<Bitmap> reference = (SoftReference<Bitmap>) super.get(key);
		if(reference != null && reference.get() != null && reference.get() instanceof Bitmap)
			return reference.get();
		
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public final AnimatedDrawable getAnimatedDrawable(String key) {
		SoftReference<AnimatedDrawable> reference = (SoftReference<AnimatedDrawable>) super.get(key);
		if(reference != null && reference.get() != null && reference.get() instanceof AnimatedDrawable)
			return reference.get();
		
		return null;
	}
	

		
	public final void recycleAll() {
		synchronized (lock) {
			Iterator iterator = values().iterator();
			while (iterator.hasNext()) {
				SoftReference<?> reference = (SoftReference<?>) iterator.next();
				if(reference != null && reference.get() != null){
					if(reference.get() instanceof Bitmap){
						Bitmap bitmap = (Bitmap) reference.get();
						if (!bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}else{
						
						// Any live value that is not a Bitmap is cast to AnimatedDrawable, so the
						// cache must hold only these two types; of its frames, only those backed
						// by a BitmapDrawable are recycled.
						AnimatedDrawable animatedDrawable = (AnimatedDrawable) reference.get();
						for(int j=0; j< animatedDrawable.getNumberOfFrames(); j++){
							Drawable drawable = animatedDrawable.getFrame(j);
							if(drawable instanceof BitmapDrawable){
								Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
								if (!bitmap.isRecycled()) bitmap.recycle();
							}
						}
						
					}
					reference.clear();
				}
			}
			
			this.clear();
		}
	}
}

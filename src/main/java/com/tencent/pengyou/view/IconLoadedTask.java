/*
 * Runnable posted by AsyncImageObserver after a bitmap is swapped into a CachedImageDrawable. It
 * reports the new bounds to the drawable's load callback or, when there is no callback,
 * invalidates the drawable so it redraws.
 */
package com.tencent.pengyou.view;

final class IconLoadedTask implements Runnable
{
    private AsyncImageObserver observer;
    private CachedImageDrawable drawable;

    IconLoadedTask(AsyncImageObserver asyncimageobserver, CachedImageDrawable cachedimagedrawable)
    {
    	observer = asyncimageobserver;
        drawable = cachedimagedrawable;
    }

    @Override
	public final void run()
    {
    	if (drawable.callback != null)
    	{
    		// The bounds come from currentDrawable, which the observer has already set to the
    		// loaded bitmap's drawable.
    		drawable.callback.iconDidLoad(drawable.currentDrawable.getBounds().width(), drawable.currentDrawable.getBounds().height());
    	} 
    	else 
    	{
    		drawable.invalidateSelf();
    	}
    }
}

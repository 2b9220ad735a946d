package com.tencent.pengyou.activity;

import java.util.LinkedHashMap;
import java.util.Map;

class PhotoViewCache extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    private static final float DEFAULT_LOAD_FACTOR = 0.75f;

    private int maxEntries = 0;

	final FeedPhotoPreviewActivity activity;

    /**
     * The third argument true makes iteration follow access order rather than insertion order.
     * That is what lets removeEldestEntry drop the least recently used view.
     */
    public PhotoViewCache(final FeedPhotoPreviewActivity activity) {
        super(3, DEFAULT_LOAD_FACTOR, true);
		this.activity = activity;
        maxEntries = 3;
    }

    @Override
    protected boolean removeEldestEntry(final Map.Entry eldest) {
        return size() > maxEntries;
    }
}

package com.tencent.pengyou.activity;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered map that keeps at most 3 entries. Each put drops the least recently used entry
 * once the size passes 3. Both photo preview screens (circle and feed) hold one.
 */
class PhotoViewCache extends LinkedHashMap {

    private static final float DEFAULT_LOAD_FACTOR = 0.75f;

    private static final long serialVersionUID = 1L;

    private int maxEntries = 0;

    final Activity owner;

    public PhotoViewCache(Activity ownerPtr) {
        // The true flag makes reads count as use, so get() moves an entry to the newest end.
        super(3, DEFAULT_LOAD_FACTOR, true);
        this.owner = ownerPtr;
        maxEntries = 3;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxEntries;
    }
}

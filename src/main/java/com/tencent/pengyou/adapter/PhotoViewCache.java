/*
 * Keeps up to three adapter row views keyed by list position, in access order, so each get or put
 * makes that entry the most recent. Once a put pushes the size to four, the least recently used
 * entry is dropped: putting 0, 1 and 2, reading 0, then putting 3 evicts 1.
 */
package com.tencent.pengyou.adapter;

import java.util.LinkedHashMap;
import java.util.Map;

class PhotoViewCache extends LinkedHashMap {

	final ChirpCardAdapter adapter;

	private int maxEntries = 0;
	private static final float DEFAULT_LOAD_FACTOR = 0.75f;
	private static final long serialVersionUID = 1L;

	public PhotoViewCache(ChirpCardAdapter feedAdapter) {
		// The third argument true selects access order instead of insertion order, which is what
		// makes eviction least recently used.
		super(3, DEFAULT_LOAD_FACTOR, true);
		this.adapter = feedAdapter;
		this.maxEntries = 3;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry entry) {
		// LinkedHashMap calls this after every insertion; returning true removes exactly the
		// eldest entry, so size never stays above maxEntries.
		return size() > maxEntries;
	}

}

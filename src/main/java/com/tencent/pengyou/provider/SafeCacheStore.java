/*
 * Wraps a ChirpDatabaseHelper behind the ChirpStorage methods. deleteAll closes the helper and
 * drops the reference, after which each other method returns a fixed result, 1 for saves and an
 * empty list for loads, without touching storage.
 */
package com.tencent.pengyou.provider;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SafeCacheStore extends ChirpStorage
{
	private ChirpDatabaseHelper store;

	public SafeCacheStore(Context context) {
		this.store = new ChirpDatabaseHelper(context);
	}

	@Override
	public final void deleteAll() {
		if (this.store != null) {
			this.store.close();
			this.store = null;
		}
	}

	@Override
	public final int saveItem(ChirpStorageItem item,
			String hash) {
		return this.store != null ? this.store.saveItem(item,
				hash) : 1;
	}

	@Override
	public final List loadItemsByHash(String hash) {
		return this.store != null ? this.store.loadItems(hash)
				: new ArrayList();
	}

	@Override
	public final int saveItems(List items) {
		return this.store != null ? this.store.deleteItems(items) : 1;
	}
}

/*
 * Abstract store that saves ChirpStorageItem records into named tables, loads them per table and
 * clears everything.
 */
package com.tencent.pengyou.provider;

import java.util.List;

public abstract class ChirpStorage {
	public abstract int saveItem(ChirpStorageItem item, String tableName);

	public abstract int saveItems(List items);

	public abstract List loadItemsByHash(String tableName);

	public abstract void deleteAll();
}

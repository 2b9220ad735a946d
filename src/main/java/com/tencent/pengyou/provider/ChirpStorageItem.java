/*
 * Serializable record of a key, a timestamp and a no-network flag; the constructor leaves hash
 * null and type and id at zero.
 */
package com.tencent.pengyou.provider;

import java.io.Serializable;

public class ChirpStorageItem implements Serializable {
	public long key;
	public long timestamp;
	public long type;
	public boolean recvWhenNoNetWork;
	public long id;
	public String hash;

	public ChirpStorageItem(long k, long t, boolean r) {
		hash = null;
		key = k;
		timestamp = t;
		recvWhenNoNetWork = r;
	}
}

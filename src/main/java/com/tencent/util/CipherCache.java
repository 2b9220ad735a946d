/*
 * Keeps one XxteaCipher per long id, built on first request from the token that DeviceIdentity
 * produces for that id and reused on every later call; the method is synchronized, so concurrent
 * callers asking for a new id share one instance.
 */
package com.tencent.util;

import android.util.LongSparseArray;

import com.tencent.pengyou.manager.DeviceIdentity;

public final class CipherCache {

    private static LongSparseArray<XxteaCipher> cache = new LongSparseArray<XxteaCipher>();

    public static final synchronized XxteaCipher getCipher(long id) {
        XxteaCipher cipher = cache.get(id);
        if (cipher == null) {
            cipher = new XxteaCipher(DeviceIdentity.getInstance().buildToken(id));
            cache.put(id, cipher);
        }
        return cipher;
    }
}

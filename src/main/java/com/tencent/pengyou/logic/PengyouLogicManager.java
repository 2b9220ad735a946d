package com.tencent.pengyou.logic;

import android.content.Context;

import com.tencent.pengyou.base.App;

/**
 * Client settings the server configuration leaves on the device (such as the picture sizes a
 * screen expects in feed replies), read by key from the "logic_config" preferences.
 */
public final class PengyouLogicManager {

    private static PengyouLogicManager instance;

    public static synchronized PengyouLogicManager getInstance() {
        if (instance == null) {
            instance = new PengyouLogicManager();
        }
        return instance;
    }

    private PengyouLogicManager() {
    }

    /** The stored value of a key, null when there is none. */
    public final String getValue(String key) {
        if (key == null || App.getStoredContext() == null) {
            return null;
        }
        return App.getStoredContext().getSharedPreferences("logic_config", Context.MODE_PRIVATE).getString(key, null);
    }
}

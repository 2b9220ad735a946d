package com.tencent.pengyou.manager;

import java.util.HashMap;

/**
 * 以HashMap返回结果的Callback
 * 
 */
public interface MapResultCallback {
    /**
     * results is a raw HashMap. Each caller decides its keys and value types.
     */
    public void onResult(HashMap results);
}

package com.tencent.pengyou.base;

/**
 * 网络状态监听器
 */
public interface NetStateListener {

    /**
     * 网络状态变更后通知
     * 
     * @param networkType 当前网络类型
     */
    void onNetStateChanged(int networkType);
}

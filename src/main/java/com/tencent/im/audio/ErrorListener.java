package com.tencent.im.audio;

/**
 * 播放器异常监听回调
 */
public interface ErrorListener {
    /**
     * 异常
     * @param errType 错误类型
     */
    public void onError(int errType);
}

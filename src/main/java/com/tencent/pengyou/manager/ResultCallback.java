package com.tencent.pengyou.manager;

/**
 * Result of an asynchronous start (the IM login): success, or failure with its reason.
 */
public interface ResultCallback {
    void onResult(boolean success, String message);
}

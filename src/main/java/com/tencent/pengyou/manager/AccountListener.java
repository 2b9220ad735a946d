package com.tencent.pengyou.manager;

/**
 * Told the outcome of a location lookup by LbsLocator: the position is ready, or it could not be
 * had (with a message, possibly empty).
 */
public interface AccountListener {
    void onAccountChanged();

    void onAccountMessage(String message);
}

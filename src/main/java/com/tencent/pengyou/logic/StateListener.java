package com.tencent.pengyou.logic;

/**
 * Waits for the server configuration: told when a file server is known (or none came).
 */
public interface StateListener {
    void onReconnectSuccess();

    void onReconnectFailed();
}

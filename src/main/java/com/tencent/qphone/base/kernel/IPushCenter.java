package com.tencent.qphone.base.kernel;

import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * Receiver of what the server pushes and of the state of the connection it comes over. The
 * runtime hands every frame the server sends unasked to the installed push center.
 */
public interface IPushCenter {

    void init();

    void onConnOpened();

    void onConnClosed();

    void onConnSuspended();

    void onConnResumed();

    void onFromServiceMsg(FromServiceMsg fromMsg);
}

package com.tencent.pengyou.manager;

import android.os.Message;

/**
 * Runs a roaming-message reply on the push thread.
 */
final class MessageDispatchRunnable implements Runnable {

    private final RoamMsgHandler handler;

    private final Message message;

    MessageDispatchRunnable(RoamMsgHandler handler, Message message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        handler.processMessage(message);
    }
}

/*
 * Queues each message under a lock on service.pendingTaskMessages and, when service.pushHandler is
 * set, drains the queue oldest first: what 100010 calls onSuccess, any other value onFailure.
 * Without a handler, messages wait until a later message triggers the drain.
 */
package com.tencent.pengyou.base;

import android.os.Handler;
import android.os.Message;

final class PendingMessageHandler extends Handler {
    
    private AppEnvironment service;

    PendingMessageHandler(AppEnvironment service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        
        synchronized (service.pendingTaskMessages) {
            // A copy is stored, since the Looper recycles msg once this method returns.
            service.pendingTaskMessages.add(Message.obtain(msg));
            if (service.pushHandler != null) {
                while (service.pendingTaskMessages.size() > 0) {
                    Message message = (Message)service.pendingTaskMessages.get(0);
                    // Each message leaves the queue before its callback runs, so it is never
                    // dispatched twice.
                    service.pendingTaskMessages.remove(0);
                    switch (message.what) {
                        case 100010:
                            service.pushHandler.onSuccess(message);
                            break;
                        default:
                            service.pushHandler.onFailure(message);
                            break;
                    }
                }
            }
        }
    }

}

/*
 * Buffers every message this handler receives and, once service.messageHandler is set, dispatches
 * the whole backlog in arrival order: what 10001 goes to onSuccess, any other value to onFailure.
 */
package com.tencent.pengyou.base;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class MainMessageHandler extends Handler {
    
    private AppEnvironment service;

    MainMessageHandler(AppEnvironment service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message.obtain(msg) makes a copy, because the Looper recycles the original once
        // handleMessage returns.
        service.pendingMessages.add(Message.obtain(msg));
        if (service.messageHandler != null) {
            // 有处理者时按顺序分发所有缓存的消息
            for (Message message : (ArrayList<Message>) service.pendingMessages) {
                switch (message.what) {
                    case 10001:
                        service.messageHandler.onSuccess(message);
                        break;
                    default:
                        service.messageHandler.onFailure(message);
                        break;
                }
            }
            // The list is emptied only after every buffered message has been dispatched; with no
            // handler set, the backlog keeps growing until a later message arrives.
            service.pendingMessages.clear();
        }
    }

}

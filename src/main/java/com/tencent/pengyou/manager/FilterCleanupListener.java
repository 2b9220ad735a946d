/*
 * Drops the handler pending under a filtered message's request ID from the manager's map, so that
 * request gets no later reply.
 */
package com.tencent.pengyou.manager;

import com.tencent.qphone.base.remote.FromServiceMsg;

final class FilterCleanupListener implements ServiceMsgListener {
    private MessageManager manager;

    FilterCleanupListener(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceMsg(FromServiceMsg data) {
        int requestID = data.getRequestId();
        String logStr = "xx---recData be filtered:" + data.serviceCmd + "," + requestID;
        manager.pendingHandlers.remove(requestID);
    }

}

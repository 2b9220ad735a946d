/*
 * Routes each service result that passes the filter: a sid refetch reply replaces the manager's
 * stored sid, while any other reply claims its pending handler by request ID and goes to the
 * response converter.
 */
package com.tencent.pengyou.manager;

import android.os.Handler;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.FilterActionListener;

final class ResultDispatchListener extends FilterActionListener {
    private MessageManager manager;

    ResultDispatchListener(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFilterActionResult(FromServiceMsg data) {
        int requestID = data.getRequestId();
        String cmd = data.serviceCmd;
        String logStr = "xx---recData:" + cmd + "," + requestID;
        if ("RespondReFetchSid".equals(cmd)) {
            manager.sid = new String((byte[]) data.getAttribute("RespondReFetchSid"));
        } else {
            // Removing the handler means each one is answered once; an unknown or already-claimed
            // ID passes null on.
            Handler handler = manager.pendingHandlers.remove(requestID);
            manager.responseConverter.dispatch(data, handler);
        }
    }
}

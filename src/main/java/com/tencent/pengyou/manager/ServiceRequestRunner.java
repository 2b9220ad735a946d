package com.tencent.pengyou.manager;

import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * 从待发队列取出一个请求并同步发送给服务
 * 
 */
final class ServiceRequestRunner implements Runnable {

    private MessageManager owner;

    ServiceRequestRunner(MessageManager owner) {
        this.owner = owner;
    }

    // 发送请求，无响应时构造一个失败的响应
    @Override
    public final void run() {
        ServiceRequestHolder task = null;
        // Take the request under the queue's lock so two runners never remove the same entry. The
        // blocking send runs after the lock is released.
        synchronized (owner.pendingRequests) {
            if (owner.pendingRequests.size() > 0) {
                task = (ServiceRequestHolder) owner.pendingRequests.remove(0);
            }
        }
        if (task != null) {
            try {
                FromServiceMsg resp = null;
                try {
                    resp = owner.serviceHelper.sendSyncToServiceMsg(task.message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null reply, or a send that throws, is replaced by a business failure with code
                // -101 and the same uin, command and request id, so the handler still gets a reply
                // it can match.
                if (resp == null) {
                    resp = new FromServiceMsg(task.message.getUin(), task.message.getServiceCmd());
                    resp.setRequestId(task.message.getRequestId());
                    resp.setBusinessFail(-101, "");
                }
                // An exception from the handler is only printed, and the request is not put back
                // in the queue.
                owner.responseConverter.dispatch(resp, task.handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

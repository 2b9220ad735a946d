package com.tencent.qphone.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Carries the requests a sub-service's handlers build to the server, through the sub-service
 * (which applies its filter) and the runtime. A request without an app id takes the one of the
 * request this handler was made for.
 */
public class SendHandler {

    final int appId;
    final BaseSubService service;

    public SendHandler(int appId, BaseSubService service) {
        this.appId = appId;
        this.service = service;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * @return the send result of the runtime
     */
    public int sendMsg(ToServiceMsg msg) throws Exception {
        if (msg.getAppId() == -1) {
            msg.setAppId(appId);
        }
        return service.sendSubServiceMsg(msg);
    }
}

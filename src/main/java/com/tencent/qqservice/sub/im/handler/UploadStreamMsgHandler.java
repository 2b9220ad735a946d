/*
 * Accepts stream-upload requests but does nothing with them: no packet is built or sent, and no
 * listener is called.
 */
package com.tencent.qqservice.sub.im.handler;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;

/**
 * 上传消息数据流，当前为空实现
 */
public class UploadStreamMsgHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
    }
}

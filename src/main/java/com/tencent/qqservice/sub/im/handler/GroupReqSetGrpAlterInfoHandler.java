/*
 * Reports the groups that changed for the user. Three sequence stamps and a serialized list of
 * changed-group entries are read from the Bundle. They are built into one alter-info body, which
 * is encoded with the sender uin and sent only when the encoder returns bytes.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.util.ArrayList;

/**
 * 提交自己有变化的群的情况。
 */
public class GroupReqSetGrpAlterInfoHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String fromId = msg.uin; // 发送者ID
        Bundle data = msg.extraData;

        // A missing stamp reads as 0L, because Bundle.getLong returns 0 for absent keys.
        long grpListStamp = data.getLong("grpListStamp"); // 群列表序号戳
        long svrGrpArchStamp = data.getLong("svrGrpArchStamp"); // 控制数据序号戳
        long svrGrpDataStamp = data.getLong("svrGrpDataStamp"); // 群头数据序号戳

        /*
         * 有变化的群的信息
         */
        ArrayList usrAlterGrpInfos = (ArrayList) data.getSerializable("usrAlterGrpInfos");

        // The list is passed on as a raw ArrayList, so its element type is not checked here. A
        // missing key passes null to the builder.
        byte[] data2 = ImPacketBuilder.encodeSetGrpAlterInfo(fromId,
                ImPacketBuilder.buildUserAlterGrpInfo(usrAlterGrpInfos, grpListStamp, svrGrpArchStamp, svrGrpDataStamp));
        if (null != data2) {
            this.sendRequest(handler, msg.serviceCmd, fromId, data2, msg.actionListener);
        }
    }

}

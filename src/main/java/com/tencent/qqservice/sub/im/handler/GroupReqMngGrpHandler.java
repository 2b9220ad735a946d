/*
 * Builds and sends one management request for a discussion group: create it, add members, change
 * the sender's own state, quit, or change group data. It reads the sender uin and every group
 * field from the message's extra Bundle. The management type then picks the body builder. The
 * UTF-8 body is wrapped with the sender, group id and type, and passed to sendRequest. An unknown
 * type, or a null envelope from encodeMngGrp, sends nothing.
 */
package com.tencent.qqservice.sub.im.handler;

import android.os.Bundle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.im.IMCommand;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.util.ArrayList;

/**
 * 管理讨论群，包含创建、增加成员、更改自己在群内的状态、退出群、更改群数据。
 */
public class GroupReqMngGrpHandler extends IMSubHandler {

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String fromId = msg.uin; // 发送者ID
        Bundle data = msg.extraData;

        ArrayList<String> memberIds = data.getStringArrayList("grpMember"); // 群成员ID数组
        ArrayList<String> addMembers = data.getStringArrayList("grpAddMember"); // 添加的群成员
        // Bundle getters return 0 or null for absent keys, so a missing "nature" reads as 0 and a
        // missing "grpId" as 0L.
        byte nature = data.getByte("nature"); // 状态
        String gname = data.getString("grpName"); // 群名称
        String strFromMID = data.getString("strFromMID"); // 本地用户号码
        long gid = data.getLong("grpId"); // 群ID
        // A missing "mngType" gives 0. That value reaches the switch below and sends nothing
        // unless one of the IMCommand constants is 0.
        short mngType = data.getShort("mngType", (short) 0);

        byte[] content;
        // Each case encodes only the fields it uses. For example, adding members uses just
        // addMembers and strFromMID, and quitting uses just strFromMID.
        switch (mngType) {
            case IMCommand.MNG_TYPE_CREATE_GROUP: // 创建群
                content = ImPacketBuilder.buildCreateGrp(gname, memberIds, strFromMID, gid).toByteArray("utf-8");
                break;
            case IMCommand.MNG_TYPE_ADD_MEMBER: // 添加群成员
                content = ImPacketBuilder.buildGrpAddMember(addMembers, strFromMID).toByteArray("utf-8");
                break;
            case IMCommand.MNG_TYPE_MASK_FLG: // 更改自己的状态
                content = ImPacketBuilder.buildSingleNatureAlter(strFromMID, nature).toByteArray("utf-8");
                break;
            case IMCommand.MNG_TYPE_QUIT_GROUP: // 退出群
                content = ImPacketBuilder.buildQuitGrp(strFromMID).toByteArray("utf-8");
                break;
            case IMCommand.MNG_TYPE_SET_GROUP_INFO: // 更改群数据
                content = ImPacketBuilder.buildSetGrpData(gname).toByteArray("utf-8");
                break;
            // With content left null, the method returns without sending, so actionListener gets
            // no call from here.
            default:
                content = null;
                break;
        }

        if (content != null) {
            // gid and mngType travel in this outer envelope, so bodies built without a group id
            // are still tied to a group.
            byte[] data2 = ImPacketBuilder.encodeMngGrp(fromId, gid, mngType, content);
            if (null != data2) {
                sendRequest(handler, msg.serviceCmd, fromId, data2, msg.actionListener);
            }
        }
    }

}

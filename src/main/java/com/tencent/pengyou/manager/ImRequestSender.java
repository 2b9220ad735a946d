/*
 * Turns each instant-messaging operation into a request for the shared MessageManager: a method
 * fills a Bundle with the server's field names, picks a command name, and returns whatever int
 * sendRequest or sendRequestNoCallback gives back. Replies reach the caller through the Handler
 * passed in, while the three acknowledgements pass no Handler. One-to-one, stranger (Accost) and
 * group messages follow one pattern and differ only in command, recipient key (strToMID or grpId)
 * and type number. Some page sizes are fixed here: 150 for the one-to-one and Accost offline
 * pulls, 20 for prefetch and roam, and 50 for recent friends.
 */
package com.tencent.pengyou.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import pengyou.GrpMsg;
import pengyou.Msg;

import com.tencent.pengyou.manager.base.GroupMessageSender;
import com.tencent.qqservice.sub.im.IMCommand;

public final class ImRequestSender
    implements GroupMessageSender
{
    /**
     * Every request goes out through this MessageManager, which the constructor sets once and
     * nothing here replaces.
     */
    private MessageManager connection;

    /**
     * Package-private, so only code in this package can build a sender around a MessageManager.
     */
    ImRequestSender(MessageManager paramMessageManager)
    {
        this.connection = paramMessageManager;
    }

    @Override
    public final int login(Handler callback) {
        // An empty Bundle is sent here, whereas queryUnread, logout, requestStrangerMessageSetting
        // and requestGroupList pass null; keep each as it is unless sendRequest is known to treat
        // both alike.
        Bundle req = new Bundle();
        return this.connection.sendRequest("PYIMServer.ReqLogin", req, callback);
    }

    /**
     * One-to-one ClientMsg with type 1 (text); a sent picture goes as type 3 (sendPictureMsg), a
     * voice message as type 4 (sendVoiceMsg).
     */
    @Override
    public final int sendMessage(String fromUin, String toUin, String message, Handler callback) {
        Bundle req = new Bundle();
        req.putString("strFromMID", fromUin);
        req.putString("strToMID", toUin);
        req.putString("strMsg", message);
        req.putInt("type", 1);
        return this.connection.sendRequest("PYIMServer.ClientMsg", req, callback);
    }

    @Override
    public final int sendPictureMsg(String fromUin, String toUin, String message, Handler callback) {
        Bundle req = new Bundle();
        req.putString("strFromMID", fromUin);
        req.putString("strToMID", toUin);
        req.putString("strMsg", message);
        req.putInt("type", 3);
        return this.connection.sendRequest("PYIMServer.ClientMsg", req, callback);
    }

    @Override
    public final int sendAccostPictureMsg(String fromUin, String toUin, String message, Handler callback) {
        Bundle req = new Bundle();
        req.putString("strFromMID", fromUin);
        req.putString("strToMID", toUin);
        req.putString("strMsg", message);
        req.putInt("type", 3);
        return this.connection.sendRequest("PYIMServer.AccostClientMsg", req, callback);
    }

    /**
     * Acknowledges a received message by sending the Msg object itself back on ClientMsg with type
     * -1, which sets it apart from the 1, 3 and 4 used for sending. No Handler is given, so no
     * reply is routed to a caller. ackAccostMsg and ackGroupMsg do the same on their own commands.
     */
    @Override
    public final int ackC2CMsg(Msg data) {
        Bundle req = new Bundle();
        req.putSerializable("msg", data);
        req.putInt("type", -1);
        return this.connection.sendRequestNoCallback("PYIMServer.ClientMsg", req);
    }

    @Override
    public final int queryUnread(Handler callback) {
        return this.connection.sendRequest("PYIMServer.ReqHello", null, callback);
    }

    @Override
    public final int logout(Handler callback) {
        return this.connection.sendRequest("PYIMServer.ReqLogout", null, callback);
    }

    @Override
    public final int requestOfflineMsg(Handler callback) {
        // iMsgNum is fixed at 150 here and in requestAccostOfflineMsg; only requestGroupOfflineMsg
        // lets the caller choose the count and a seek offset.
        Bundle req = new Bundle();
        req.putInt("iMsgNum", 150);
        return this.connection.sendRequest("PYIMServer.ReqGetOffLineMsg", req, callback);
    }

    /**
     * The same three types on the AccostClientMsg command (to strangers): text 1, picture 3
     * (sendAccostPictureMsg), voice 4 (sendAccostVoiceMsg).
     */
    @Override
    public final int sendTempMessage(String fromUin, String toUin, String message, Handler callback) {
        Bundle req = new Bundle();
        req.putString("strFromMID", fromUin);
        req.putString("strToMID", toUin);
        req.putString("strMsg", message);
        req.putInt("type", 1);
        return this.connection.sendRequest("PYIMServer.AccostClientMsg", req, callback);
    }

    @Override
    public final int sendVoiceMsg(String fromUin, String toUin, String message, Handler callback) {
        Bundle req = new Bundle();
        req.putString("strFromMID", fromUin);
        req.putString("strToMID", toUin);
        req.putString("strMsg", message);
        req.putInt("type", 4);
        return this.connection.sendRequest("PYIMServer.ClientMsg", req, callback);
    }

    @Override
    public final int sendAccostVoiceMsg(String fromUin, String toUin, String message, Handler callback) {
        Bundle req = new Bundle();
        req.putString("strFromMID", fromUin);
        req.putString("strToMID", toUin);
        req.putString("strMsg", message);
        req.putInt("type", 4);
        return this.connection.sendRequest("PYIMServer.AccostClientMsg", req, callback);
    }

    @Override
    public final int ackAccostMsg(Msg data) {
        Bundle req = new Bundle();
        req.putSerializable("msg", data);
        req.putInt("type", -1);
        return this.connection.sendRequestNoCallback("PYIMServer.AccostClientMsg", req);
    }

    @Override
    public final int requestAccostOfflineMsg(Handler callback) {
        Bundle req = new Bundle();
        req.putInt("iMsgNum", 150);
        return this.connection.sendRequest("PYIMServer.ReqGetAccostOffLineMsg", req, callback);
    }

    @Override
    public final int requestServerConf(Handler callback) {
        Bundle req = new Bundle();
        return this.connection.sendRequest("PYIMServer.ReqConf", req, callback);
    }

    @Override
    public final int setStrangerMessageSetting(int shieldOrAccept, Handler callback) {
        // The flag is passed through unchanged as shield_or_accept, with no range check here.
        Bundle req = new Bundle();
        req.putInt("shield_or_accept", shieldOrAccept);
        return this.connection.sendRequest("PYIMServer.ReqSetSilentFlag", req, callback);
    }

    @Override
    public final int requestStrangerMessageSetting(Handler callback) {
        return this.connection.sendRequest("PYIMServer.ReqGetSilentFlag", null, callback);
    }

    /**
     * Group message to grpId. This, sendGroupPictureMsg and sendGroupVoiceMsg send types 1, 3 and 4.
     */
    @Override
    public final int sendMessage(String fromUin, long groupId, String message, Handler callback) {
        Bundle req = new Bundle();
        req.putString("strFromMID", fromUin);
        req.putLong("grpId", groupId);
        req.putString("strMsg", message);
        req.putInt("type", 1);
        return this.connection.sendRequest("PYIMServer.ReqUpGrpMsg", req, callback);
    }

    @Override
    public final int sendGroupPictureMsg(String fromUin, long groupId, String message, Handler callback) {
        Bundle req = new Bundle();
        req.putString("strFromMID", fromUin);
        req.putLong("grpId", groupId);
        req.putString("strMsg", message);
        req.putInt("type", 3);
        return this.connection.sendRequest("PYIMServer.ReqUpGrpMsg", req, callback);
    }

    @Override
    public final int sendGroupVoiceMsg(String fromUin, long groupId, String message, Handler callback) {
        Bundle req = new Bundle();
        req.putString("strFromMID", fromUin);
        req.putLong("grpId", groupId);
        req.putString("strMsg", message);
        req.putInt("type", 4);
        return this.connection.sendRequest("PYIMServer.ReqUpGrpMsg", req, callback);
    }

    @Override
    public final int ackGroupMsg(GrpMsg data) {
        Bundle req = new Bundle();
        req.putSerializable("msg", data);
        req.putInt("type", -1);
        return this.connection.sendRequestNoCallback("PYIMServer.ReqUpGrpMsg", req);
    }

    @Override
    public final int createGroup(String groupName, ArrayList grpMember, String fromUin, long groupId, Handler callback) {
        // grpMember goes in with putStringArrayList, so the raw list must hold only Strings.
        // mngType tells ReqMngGrp that this is a creation rather than an add, quit or rename,
        // which all share the same command.
        Bundle req = new Bundle();
        req.putString("grpName", groupName);
        req.putStringArrayList("grpMember", grpMember);
        req.putString("strFromMID", fromUin);
        req.putLong("grpId", groupId);
        req.putShort("mngType", IMCommand.MNG_TYPE_CREATE_GROUP);
        return this.connection.sendRequest("PYIMServer.ReqMngGrp", req, callback);
    }

    @Override
    public final int addMembers(long groupId, ArrayList grpAddMember, String fromUin, Handler callback) {
        Bundle req = new Bundle();
        req.putLong("grpId", groupId);
        req.putStringArrayList("grpAddMember", grpAddMember);
        req.putString("strFromMID", fromUin);
        req.putShort("mngType", IMCommand.MNG_TYPE_ADD_MEMBER);
        return this.connection.sendRequest("PYIMServer.ReqMngGrp", req, callback);
    }

    @Override
    public final int quitGroup(long groupId, String fromUin, Handler callback) {
        Bundle req = new Bundle();
        req.putLong("grpId", groupId);
        req.putString("strFromMID", fromUin);
        req.putShort("mngType", IMCommand.MNG_TYPE_QUIT_GROUP);
        return this.connection.sendRequest("PYIMServer.ReqMngGrp", req, callback);
    }

    @Override
    public final int updateGroupName(long groupId, String groupName, Handler callback) {
        // Unlike the other three management calls, the rename carries no strFromMID.
        Bundle req = new Bundle();
        req.putLong("grpId", groupId);
        req.putString("grpName", groupName);
        req.putShort("mngType", IMCommand.MNG_TYPE_SET_GROUP_INFO);
        return this.connection.sendRequest("PYIMServer.ReqMngGrp", req, callback);
    }

    @Override
    public final int requestGroupList(Handler callback) {
        return this.connection.sendRequest("PYIMServer.ReqGetGrpList", null, callback);
    }

    @Override
    public final int requestBatchData(ArrayList grpIds, int beginSeq, Handler callback) {
        // The id list goes in whole with putSerializable, not putStringArrayList, so its elements
        // need only be serializable; beginSeq is passed through as is.
        Bundle req = new Bundle();
        req.putSerializable("grpIds", grpIds);
        req.putInt("beginSeq", beginSeq);
        return this.connection.sendRequest("PYIMServer.ReqGetBatchGrpData", req, callback);
    }

    @Override
    public final int requestMemberArch(long groupId, int beginSeq, Handler callback) {
        Bundle req = new Bundle();
        req.putLong("grpId", groupId);
        req.putInt("beginSeq", beginSeq);
        return this.connection.sendRequest("PYIMServer.ReqGetGrpMemberArch", req, callback);
    }

    @Override
    public final int requestGroupOfflineMsg(long groupId, int numMsg, long offSet, Handler callback) {
        Bundle req = new Bundle();
        req.putLong("grpId", groupId);
        req.putInt("iMsgNum", numMsg);
        req.putLong("offMsgSeek", offSet);
        return this.connection.sendRequest("PYIMServer.ReqGetGrpOffLMsg", req, callback);
    }

    @Override
    public final int requestAlterInfo(int beginSeq, long grpListStamp, long grpArchStamp, long grpDataStamp, Handler callback) {
        // Sends the three caller-supplied stamps under cli-prefixed keys together with beginSeq;
        // this class keeps no stamps of its own.
        Bundle req = new Bundle();
        req.putInt("beginSeq", beginSeq);
        req.putLong("cliGrpListStamp", grpListStamp);
        req.putLong("cliGrpArchStamp", grpArchStamp);
        req.putLong("cliGrpDataStamp", grpDataStamp);
        return this.connection.sendRequest("PYIMServer.ReqGetGrpAlterInfo", req, callback);
    }

    @Override
    public final int requestGroupDiff(ArrayList grpStamps, Handler callback) {
        Bundle req = new Bundle();
        // Like grpIds in requestBatchData, grpStamps goes in whole via putSerializable.
        req.putSerializable("grpStamps", grpStamps);
        return this.connection.sendRequest("PYIMServer.ReqGetGrpDiff", req, callback);
    }

    /**
     * Wraps the single mid in a one-element blackList with setType 1. liftShield builds the same
     * request with setType 0.
     */
    @Override
    public final int shieldFriend(String blackMid, Handler callback) {
        ArrayList blackList = new ArrayList();
        blackList.add(blackMid);

        Bundle req = new Bundle();
        req.putStringArrayList("blackList", blackList);
        req.putInt("setType", 1);
        return this.connection.sendRequest("PYIMServer.ReqSetBlackList", req, callback);
    }

    @Override
    public final int liftShield(String blackMid, Handler callback) {
        ArrayList blackList = new ArrayList();
        blackList.add(blackMid);

        Bundle req = new Bundle();
        req.putStringArrayList("blackList", blackList);
        req.putInt("setType", 0);
        return this.connection.sendRequest("PYIMServer.ReqSetBlackList", req, callback);
    }

    @Override
    public final int requestBlackList(int seek, Handler callback) {
        Bundle req = new Bundle();
        req.putInt("seek", seek);
        return this.connection.sendRequest("PYIMServer.ReqGetBlackList", req, callback);
    }

    @Override
    public final int inquireBlackList(String targetMid, Handler callback) {
        // Wraps the one mid in a list and sends it under the key blackList, the same key the
        // shield and lift requests use.
        ArrayList targetMids = new ArrayList();
        targetMids.add(targetMid);

        if (targetMids.size() > 20) {
            Message msg = new Message();
            msg.what = -100;
            String info = "查询人数大于20人，请自行分页";
            msg.obj = info;
            if (callback != null) {
                callback.sendMessage(msg);
            }

            return -1;
        }

        Bundle req = new Bundle();
        req.putStringArrayList("blackList", targetMids);
        return this.connection.sendRequest("PYIMServer.ReqGetBlackListByMid", req, callback);
    }

    @Override
    public final int requestServerList(int lasttime, Handler callback) {
        // The only request here that goes to ConfigService rather than PYIMServer; lasttime is
        // passed through unchanged.
        Bundle req = new Bundle();
        req.putInt("lasttime", lasttime);
        return this.connection.sendRequest("ConfigService.ClientReq", req, callback);
    }

    @Override
    public final int requestPrefetchMsg(String fromUin, int seek, Handler callback) {
        // The fromUin argument is sent under the key strToMID and seek under time, with num fixed
        // at 20; requestGroupPrefetchMsg uses the same time and num keys with grpId instead.
        Bundle req = new Bundle();
        req.putString("strToMID", fromUin);
        req.putInt("time", seek);
        req.putInt("num", 20);
        return this.connection.sendRequest("PYIMServer.ReqGetPrefetchMsg", req, callback);
    }

    @Override
    public final int requestGroupPrefetchMsg(long groupId, int seek, Handler callback) {
        Bundle req = new Bundle();
        req.putLong("grpId", groupId);
        req.putInt("time", seek);
        req.putInt("num", 20);
        return this.connection.sendRequest("PYIMServer.ReqGetGrpPrefetchMsg", req, callback);
    }

    @Override
    public final int requestRoamMsg(String toUin, long offSet, Handler callback) {
        // Roaming history pages by a long seek offset rather than the int time used by prefetch;
        // num is again fixed at 20 for both the one-to-one and group variants.
        Bundle req = new Bundle();
        req.putString("strToMID", toUin);
        req.putLong("seek", offSet);
        req.putInt("num", 20);
        return this.connection.sendRequest("PYIMServer.ReqGetC2CRoamMsg", req, callback);
    }

    @Override
    public final int requestGroupRoamMsg(long groupId, long offSet, Handler callback) {
        Bundle req = new Bundle();
        req.putLong("grpId", groupId);
        req.putLong("seek", offSet);
        req.putInt("num", 20);
        return this.connection.sendRequest("PYIMServer.ReqGetGrpRoamMsg", req, callback);
    }

    @Override
    public final int requestRecentFriends(Handler callback) {
        // Always asks for the first page, beginReq 0 with reqNum 50, and the caller cannot change
        // either.
        Bundle req = new Bundle();
        req.putInt("beginReq", 0);
        req.putInt("reqNum", 50);
        return this.connection.sendRequest("PYIMServer.ReqGetRecentFriendsV2", req, callback);
    }
}

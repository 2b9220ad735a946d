/*
 * Builds the request and reply packets a client sends to an instant-messaging servant, a group
 * servant, a configuration servant and a location servant. Each encode method fills a fresh
 * UniPacket with the common headers, an optional numeric "uin" entry, a servant and function name,
 * and one body struct put under the function's own name, then returns the encoded bytes. Most
 * bodies carry a ReqHeader or RespHeader from the private header builders, which, like the message
 * builders, take their sequence and message IDs from one shared static counter. Methods wrapped in
 * try/catch return null on any exception, and the others let exceptions such as
 * NumberFormatException from a malformed uin reach the caller.
 */
package com.tencent.qqservice.sub.im;

import KQQConfigAdapter.GetServerListReq;

import LBSAddrProtocol.ReqGetPositionApi;

import com.qq.jce.wup.UniPacket;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.qqservice.support.PacketCodec;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import pengyou.AccostClientMsg;
import pengyou.CliAbility;
import pengyou.ClientMsg;
import pengyou.CreateGrp;
import pengyou.GrpAddMember;
import pengyou.GrpMemberNature;
import pengyou.GrpMemberNatureAlter;
import pengyou.GrpMsg;
import pengyou.Msg;
import pengyou.MsgItem;
import pengyou.QuitGrp;
import pengyou.ReqBatchGetUserStatus;
import pengyou.ReqConf;
import pengyou.ReqGetAccostOffLineMsg;
import pengyou.ReqGetBatchGrpData;
import pengyou.ReqGetBlackList;
import pengyou.ReqGetBlackListByMid;
import pengyou.ReqGetC2CRoamMsg;
import pengyou.ReqGetGrpAlterInfo;
import pengyou.ReqGetGrpDiff;
import pengyou.ReqGetGrpList;
import pengyou.ReqGetGrpMemberArch;
import pengyou.ReqGetGrpOffLMsg;
import pengyou.ReqGetGrpPrefetchMsg;
import pengyou.ReqGetGrpRoamMsg;
import pengyou.ReqGetOffLineMsg;
import pengyou.ReqGetPrefetchMsg;
import pengyou.ReqGetRecentFriendsV2;
import pengyou.ReqGetSilentFlag;
import pengyou.ReqHeader;
import pengyou.ReqHello;
import pengyou.ReqLogin;
import pengyou.ReqLogout;
import pengyou.ReqMngGrp;
import pengyou.ReqOnlineCount;
import pengyou.ReqReported;
import pengyou.ReqSetBlackList;
import pengyou.ReqSetGrpAlterInfo;
import pengyou.ReqSetSilentFlag;
import pengyou.ReqUpGrpMsg;
import pengyou.RespAccostSvrMsg;
import pengyou.RespDownGrpMsg;
import pengyou.RespHeader;
import pengyou.RespSvrMsg;
import pengyou.RichMsg;
import pengyou.SetGrpData;
import pengyou.UserAlterGrpInfo;

/**
 * Final, with only static members, so it is used without instances; its only shared state is
 * seqCounter.
 */
public final class ImPacketBuilder {

    /**
     * Shared by buildReqHeader, buildRespHeader, buildMsg and buildGrpMsg, and each call takes the
     * next value, so IDs never repeat across packet types within the process until the int wraps
     * from Integer.MAX_VALUE to Integer.MIN_VALUE. AtomicInteger keeps the values distinct when
     * builders run on several threads.
     */
    private static AtomicInteger seqCounter = new AtomicInteger();

    /**
     * Parses strUin with Long.parseLong, so a null, empty or non-numeric uin throws
     * NumberFormatException here, even though callers skip their own "uin" put when uin is null.
     * shVersion is always 0 and plat is fixed at 22 for every request header.
     */
    private static ReqHeader buildReqHeader(String strUin) {
        ReqHeader header = new ReqHeader();
        header.shVersion = 0;
        header.iSeq = seqCounter.incrementAndGet();
        header.lMID = Long.parseLong(strUin);
        header.plat = 22;
        return header;
    }

    /**
     * Same as buildReqHeader except that plat is left unset. It is used by the three reply
     * builders that pass a received Msg or GrpMsg back: encodeRespSvrMsg, encodeRespAccostSvrMsg
     * and encodeDownGrpMsg.
     */
    private static RespHeader buildRespHeader(String strUin) {
        RespHeader header = new RespHeader();
        header.shVersion = 0;
        header.iSeq = seqCounter.incrementAndGet();
        header.lMID = Long.parseLong(strUin);
        return header;
    }

    /**
     * Fills a one-to-one message envelope but leaves the body strMsg for the caller to set.
     * iMsgTime is whole seconds, so the millisecond value is divided by 1000 before the int cast;
     * for example, 5999 ms becomes 5.
     */
    private static Msg buildMsg(short shMsgType, String strFromMid, String strToMid) {
        Msg msg = new Msg();
        msg.shMsgType = shMsgType;
        // Both callers build the header first, so iMsgID is one above the header's iSeq whenever
        // no other thread takes a value in between.
        msg.iMsgID = seqCounter.incrementAndGet();
        msg.strFromMid = strFromMid;
        msg.strToMid = strToMid;
        msg.iMsgTime = (int) (System.currentTimeMillis() / 1000);
        return msg;
    }

    /**
     * Not wrapped in try/catch, so a malformed uin propagates to the caller. vTokenID is assigned
     * to the body as given, and tokenType, appID, loginType and the ability bit are fixed.
     * loginType 1L is also the value that encodeLogout and encodeHello send.
     */
    public static byte[] encodeLogin(String uin, ArrayList vTokenID) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        // Every builder repeats this guard. Only this packet entry is skipped on a null uin, and
        // the header built below still parses it.
        if (uin != null)
            uniPacket.put("uin", Long.parseLong(uin));
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqLogin");

        ReqLogin reqLogin = new ReqLogin();
        reqLogin.stHeader = buildReqHeader(uin);
        reqLogin.tokenType = 0x2;
        reqLogin.appID = FilePaths.appKey;
        reqLogin.loginType = 1L;
        reqLogin.vTokenID = vTokenID;
        reqLogin.models = "xxxx";
        reqLogin.manufactor = "xxxx";

        // A fresh CliAbility with AbilityBit0 set to 0 is attached on every login.
        CliAbility cliAbility = new CliAbility();
        cliAbility.AbilityBit0 = 0;
        reqLogin.clientAbility = cliAbility;

        uniPacket.put("ReqLogin", reqLogin);

        return uniPacket.encode();
    }

    /**
     * Wraps content as a single MsgItem inside a RichMsg, serializes that RichMsg, and stores the
     * bytes as the Msg body. The header and the message take consecutive counter values; if the
     * counter is at 41, the header gets iSeq 42 and the message iMsgID 43. Any exception, such as
     * a null content or a bad uin, makes it return null instead of throwing.
     */
    public static byte[] encodeClientMsg(String uin, String fromMid, String toMid, byte type, String content) {
        byte[] clientMsgByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYIMServer");
            uniPacket.setFuncName("ClientMsg");
            ClientMsg clientMsg = new ClientMsg();
            clientMsg.stHeader = buildReqHeader(uin);
            clientMsg.stMsg = buildMsg((short) pengyou.MsgType.MsgTypeRich.value(), fromMid, toMid);
            MsgItem msgItem = new MsgItem();
            msgItem.cType = type;
            // getBytes(String) declares the checked UnsupportedEncodingException, so this call
            // needs the surrounding try. A null content fails here with NullPointerException.
            msgItem.MsgContent = content.getBytes("utf-8");
            RichMsg richMsg = new RichMsg();
            richMsg.VecMsg = new ArrayList<MsgItem>();
            richMsg.VecMsg.add(msgItem);
            // The RichMsg is encoded on its own, so the outer packet carries it only as opaque
            // bytes in strMsg.
            clientMsg.stMsg.strMsg = richMsg.toByteArray("utf-8");
            uniPacket.put("ClientMsg", clientMsg);
            clientMsgByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return clientMsgByte;
    }

    /**
     * Places the caller's Msg, unchanged, under a new RespHeader that takes one counter value.
     * Returns null on any exception.
     */
    public static byte[] encodeRespSvrMsg(String uin, Msg msg) {
        byte[] respSvrMsgByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYIMServer");
            uniPacket.setFuncName("RespSvrMsg");
            RespSvrMsg respSvrMsg = new RespSvrMsg();
            respSvrMsg.stHeader = buildRespHeader(uin);
            respSvrMsg.stMsg = msg;
            uniPacket.put("RespSvrMsg", respSvrMsg);
            respSvrMsgByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return respSvrMsgByte;
    }

    /**
     * A header-only request. Unlike encodeClientMsg, it throws rather than returning null on a bad
     * uin.
     */
    public static byte[] encodeOnlineCount(String uin) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqOnlineCount");
        ReqOnlineCount reqOnlineCount = new ReqOnlineCount();
        reqOnlineCount.stHeader = buildReqHeader(uin);
        uniPacket.put("ReqOnlineCount", reqOnlineCount);
        return uniPacket.encode();
    }

    /**
     * Asks for exactly one configuration type, 0, sent as a one-element byte array.
     */
    public static byte[] encodeConf(String uin) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqConf");
        ReqConf reqConf = new ReqConf();
        reqConf.stHeader = buildReqHeader(uin);
        reqConf.vecConfType = new byte[1];
        reqConf.vecConfType[0] = 0;
        uniPacket.put("ReqConf", reqConf);
        return uniPacket.encode();
    }

    /**
     * The only instant-messaging body here with no ReqHeader, so it parses uin only in the guarded
     * put, accepts a null uin, and does not advance seqCounter. Device fields come from AppConfig
     * and App. The screen sizes are cast to short, so a value above 32767 wraps to a negative
     * number.
     */
    public static byte[] encodeReported(String uin) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqReported");
        ReqReported reqReported = new ReqReported();

        reqReported.appID = FilePaths.appKey;
        reqReported.imei = AppConfig.getInstance().getImei();
        reqReported.models = "xxxx";
        reqReported.manufactor = "xxxx";
        reqReported.system = AppConfig.getPlaceholderId();
        reqReported.width = (short) App.screenWidth;
        reqReported.height = (short) App.screenHeight;

        uniPacket.put("ReqReported", reqReported);

        return uniPacket.encode();
    }

    /**
     * iMsgNum is passed through as the count requested, with no range check.
     */
    public static byte[] encodeOffLineMsg(String uin, int iMsgNum) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqGetOffLineMsg");
        ReqGetOffLineMsg reqGetOffLineMsg = new ReqGetOffLineMsg();
        reqGetOffLineMsg.stHeader = buildReqHeader(uin);
        reqGetOffLineMsg.iMsgNum = iMsgNum;
        uniPacket.put("ReqGetOffLineMsg", reqGetOffLineMsg);
        return uniPacket.encode();
    }

    /**
     * Mid, MsgTime and MsgNum go into the body unchanged, with no defaults applied when they are
     * zero or null.
     */
    public static byte[] encodePrefetchMsg(String uin, String mid, int msgTime, int msgNum) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqGetPrefetchMsg");
        ReqGetPrefetchMsg req = new ReqGetPrefetchMsg();
        req.stHeader = buildReqHeader(uin);
        req.Mid = mid;
        req.MsgTime = msgTime;
        req.MsgNum = msgNum;
        uniPacket.put("ReqGetPrefetchMsg", req);
        return uniPacket.encode();
    }

    /**
     * MsgSeek is a long position supplied by the caller. The builder keeps no paging state, so
     * each page needs the caller to pass the next seek.
     */
    public static byte[] encodeC2CRoamMsg(String uin, String friMid, long msgSeek, int msgNum) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqGetC2CRoamMsg");
        ReqGetC2CRoamMsg req = new ReqGetC2CRoamMsg();
        req.stHeader = buildReqHeader(uin);
        req.FriMid = friMid;
        req.MsgSeek = msgSeek;
        req.MsgNum = msgNum;
        uniPacket.put("ReqGetC2CRoamMsg", req);
        return uniPacket.encode();
    }

    /**
     * Sends loginType 1L, the same value encodeLogin uses.
     */
    public static byte[] encodeLogout(String uin) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqLogout");
        ReqLogout req = new ReqLogout();
        req.stHeader = buildReqHeader(uin);
        req.loginType = 1L;
        uniPacket.put("ReqLogout", req);
        return uniPacket.encode();
    }

    /**
     * Carries only the header and loginType 1L, yet each call still consumes one counter value.
     */
    public static byte[] encodeHello(String uin) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqHello");
        ReqHello reqHello = new ReqHello();
        reqHello.stHeader = buildReqHeader(uin);
        reqHello.loginType = 1L;
        uniPacket.put("ReqHello", reqHello);
        return uniPacket.encode();
    }

    /**
     * The only builder whose encoded packet goes through PacketCodec.addLengthPrefix before it is
     * returned, so its output is not the bare UniPacket encoding that every other method returns.
     */
    public static byte[] encodeBatchUserStatus(String uin, ArrayList vUserID) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqBatchGetUserStatus");
        ReqBatchGetUserStatus reqBatchGetUserStatus = new ReqBatchGetUserStatus();
        reqBatchGetUserStatus.stHeader = buildReqHeader(uin);
        reqBatchGetUserStatus.vUserID = vUserID;
        uniPacket.put("ReqBatchGetUserStatus", reqBatchGetUserStatus);
        return PacketCodec.addLengthPrefix(uniPacket.encode());
    }

    /**
     * Mirrors encodeClientMsg step for step, but under the AccostClientMsg function name and
     * struct. The header takes one counter value and the message the next, and any exception
     * yields null.
     */
    public static byte[] encodeAccostClientMsg(String uin, String fromMid, String toMid, byte type, String content) {
        byte[] accostClientMsgByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYIMServer");
            uniPacket.setFuncName("AccostClientMsg");
            AccostClientMsg clientMsg = new AccostClientMsg();
            clientMsg.stHeader = buildReqHeader(uin);
            clientMsg.stMsg = buildMsg((short) pengyou.MsgType.MsgTypeRich.value(), fromMid, toMid);
            RichMsg richMsg = new RichMsg();
            MsgItem msgItem = new MsgItem();
            msgItem.cType = type;
            msgItem.MsgContent = content.getBytes("utf-8");
            richMsg.VecMsg = new ArrayList<MsgItem>();
            richMsg.VecMsg.add(msgItem);
            clientMsg.stMsg.strMsg = richMsg.toByteArray("utf-8");
            uniPacket.put("AccostClientMsg", clientMsg);
            accostClientMsgByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return accostClientMsgByte;
    }

    /**
     * The accost counterpart of encodeRespSvrMsg: it places the given Msg under a RespHeader and
     * returns null on any exception.
     */
    public static byte[] encodeRespAccostSvrMsg(String uin, Msg msg) {
        byte[] respAccostSvrMsgByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYIMServer");
            uniPacket.setFuncName("RespAccostSvrMsg");
            RespAccostSvrMsg respAccostSvrMsg = new RespAccostSvrMsg();
            respAccostSvrMsg.stHeader = buildRespHeader(uin);
            respAccostSvrMsg.stMsg = msg;
            uniPacket.put("RespAccostSvrMsg", respAccostSvrMsg);
            respAccostSvrMsgByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return respAccostSvrMsgByte;
    }

    /**
     * The accost counterpart of encodeOffLineMsg, with the same single count field and no
     * try/catch.
     */
    public static byte[] encodeAccostOffLineMsg(String uin, int iMsgNum) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqGetAccostOffLineMsg");
        ReqGetAccostOffLineMsg reqGetAccostOffLineMsg = new ReqGetAccostOffLineMsg();
        reqGetAccostOffLineMsg.stHeader = buildReqHeader(uin);
        reqGetAccostOffLineMsg.iMsgNum = iMsgNum;
        uniPacket.put("ReqGetAccostOffLineMsg", reqGetAccostOffLineMsg);
        return uniPacket.encode();
    }

    /**
     * setType is forwarded without validation.
     */
    public static byte[] encodeSetSilentFlag(String uin, int setType) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqSetSilentFlag");
        ReqSetSilentFlag reqSetSilentFlag = new ReqSetSilentFlag();
        reqSetSilentFlag.stHeader = buildReqHeader(uin);
        reqSetSilentFlag.setType = setType;
        uniPacket.put("ReqSetSilentFlag", reqSetSilentFlag);
        return uniPacket.encode();
    }

    /**
     * A header-only request that throws on a bad uin.
     */
    public static byte[] encodeGetSilentFlag(String uin) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqGetSilentFlag");
        ReqGetSilentFlag reqGetSilentFlag = new ReqGetSilentFlag();
        reqGetSilentFlag.stHeader = buildReqHeader(uin);
        uniPacket.put("ReqGetSilentFlag", reqGetSilentFlag);
        return uniPacket.encode();
    }

    /**
     * Sends setType together with the caller's list in one request. The list is assigned as given,
     * so an empty or null list is not rejected here.
     */
    public static byte[] encodeSetBlackList(String uin, int setType, ArrayList blackList) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqSetBlackList");
        ReqSetBlackList reqSetBlackList = new ReqSetBlackList();
        reqSetBlackList.stHeader = buildReqHeader(uin);
        reqSetBlackList.setType = setType;
        reqSetBlackList.blackList = blackList;
        uniPacket.put("ReqSetBlackList", reqSetBlackList);
        return uniPacket.encode();
    }

    /**
     * The page size is fixed at 20 entries; only the starting seek changes between calls.
     */
    public static byte[] encodeGetBlackList(String uin, int seek) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqGetBlackList");
        ReqGetBlackList reqGetBlackList = new ReqGetBlackList();
        reqGetBlackList.stHeader = buildReqHeader(uin);
        reqGetBlackList.Num = 20;
        reqGetBlackList.Seek = seek;
        uniPacket.put("ReqGetBlackList", reqGetBlackList);
        return uniPacket.encode();
    }

    /**
     * The id list is stored in the body as given, with no empty or null check.
     */
    public static byte[] encodeGetBlackListByMid(String uin, ArrayList list) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYIMServer");
        uniPacket.setFuncName("ReqGetBlackListByMid");
        ReqGetBlackListByMid reqGetBlackListByMid = new ReqGetBlackListByMid();
        reqGetBlackListByMid.stHeader = buildReqHeader(uin);
        reqGetBlackListByMid.List = list;
        uniPacket.put("ReqGetBlackListByMid", reqGetBlackListByMid);
        return uniPacket.encode();
    }

    // Pengyou IM group service
    private static MsgItem buildMsgItem(byte bType, String content) {
        // Encodes content as UTF-8 bytes. A null content raises NullPointerException, which is
        // caught, so the method returns null.
        try {
            MsgItem msgItem = new MsgItem();
            msgItem.cType = bType;
            msgItem.MsgContent = content.getBytes("utf-8");
            return msgItem;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Wraps exactly one item. A null item from buildMsgItem is added as it is, because nothing
     * here checks for it.
     */
    private static RichMsg buildRichMsg(MsgItem msgItem) {
        try {
            RichMsg richMsg = new RichMsg();
            richMsg.VecMsg = new ArrayList<MsgItem>();
            richMsg.VecMsg.add(msgItem);
            return richMsg;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Fills the group envelope and picks the body by message type. The rich type gets a one-item
     * RichMsg serialized as UTF-8 bytes, and type 1000 gets an empty byte array. The group-notify
     * type, and any value matching no branch, leave strMsg as GrpMsg initializes it. bType and
     * content are used only in the rich branch. Each call takes one counter value for GrpMsgID.
     */
    private static GrpMsg buildGrpMsg(short shMsgType, String fromMid, long lGrpId, byte bType, String content) {
        GrpMsg grpMsg = new GrpMsg();
        grpMsg.shMsgType = shMsgType;
        grpMsg.GrpMsgID = seqCounter.incrementAndGet();
        grpMsg.lFromMid = fromMid;
        grpMsg.lGrpId = lGrpId;
        grpMsg.iMsgTime = (int) (System.currentTimeMillis() / 1000);
        if (shMsgType == pengyou.MsgType.MsgTypeRich.value()) {
            // Because the calls are chained, a failure to build the item or the rich message
            // surfaces only here, inside the caller's try.
            grpMsg.strMsg = buildRichMsg(buildMsgItem(bType, content)).toByteArray("utf-8");
        } else if (shMsgType == pengyou.MsgType.MsgTypeGroupNotify.value()) {
            // this type gets no message body
        } else if (shMsgType == 1000) {
            // Type 1000, which buildCreateGrp uses for FirstMsg, gets an empty, non-null body here
            // when it matches neither earlier constant.
            grpMsg.strMsg = new byte[0];
        }

        return grpMsg;
    }

    /**
     * Targets PYGroupSvc with a rich body. As in encodeClientMsg, the header takes its counter
     * value before the message, giving for example iSeq 42 and GrpMsgID 43. Returns null on any
     * exception.
     */
    public static byte[] encodeUpGrpMsg(String uin, String fromMid, long lGrpId, byte bType, String content) {
        byte[] upGrpMsgByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYGroupSvc");
            uniPacket.setFuncName("ReqUpGrpMsg");
            ReqUpGrpMsg reqUpGrpMsg = new ReqUpGrpMsg();
            reqUpGrpMsg.stHeader = buildReqHeader(uin);
            reqUpGrpMsg.stMsg = buildGrpMsg((short) pengyou.MsgType.MsgTypeRich.value(), fromMid, lGrpId, bType, content);
            uniPacket.put("ReqUpGrpMsg", reqUpGrpMsg);
            upGrpMsgByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return upGrpMsgByte;
    }

    /**
     * The reply counterpart for a received GrpMsg: it passes the message unchanged under a new
     * RespHeader.
     */
    public static byte[] encodeDownGrpMsg(String uin, GrpMsg msg) {
        byte[] downGrpMsgByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYGroupSvc");
            uniPacket.setFuncName("RespDownGrpMsg");
            RespDownGrpMsg downGrpMsg = new RespDownGrpMsg();
            downGrpMsg.stHeader = buildRespHeader(uin);
            downGrpMsg.stMsg = msg;
            uniPacket.put("RespDownGrpMsg", downGrpMsg);
            downGrpMsgByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return downGrpMsgByte;
    }

    /**
     * Returns null for a null or empty member list before the counter is touched. Otherwise
     * FirstMsg is a type-1000 group message from mid in grpId, which consumes one counter value
     * for its GrpMsgID. The result is returned as an object rather than as bytes.
     */
    public static CreateGrp buildCreateGrp(String grpName, ArrayList vGrpMember, String mid, long grpId) {
        if (vGrpMember == null || vGrpMember.isEmpty()) {
            return null;
        }
        try {
            CreateGrp createGrp = new CreateGrp();
            createGrp.GrpName = grpName;
            createGrp.FirstMsg = buildGrpMsg((short) 1000, mid, grpId,
                    (byte) 1, "");
            createGrp.GrpMember = vGrpMember;
            createGrp.Mid = mid;
            return createGrp;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Uses the same null-or-empty guard as buildCreateGrp. The member list is assigned as given,
     * and mid is set alongside it.
     */
    public static GrpAddMember buildGrpAddMember(ArrayList vGrpMember, String mid) {
        if (vGrpMember == null || vGrpMember.isEmpty()) {
            return null;
        }
        try {
            GrpAddMember grpAddMember = new GrpAddMember();
            grpAddMember.Member = vGrpMember;
            grpAddMember.Mid = mid;
            return grpAddMember;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Pairs one member id with its nature byte.
     */
    private static GrpMemberNature buildMemberNature(String grpMemberMid, byte nature) {
        try {
            GrpMemberNature grpMemberNature = new GrpMemberNature();
            grpMemberNature.Mid = grpMemberMid;
            grpMemberNature.Nature = nature;
            return grpMemberNature;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null for a null or empty list; otherwise it marks the list as valid by setting
     * NatureValidBit to 1.
     */
    private static GrpMemberNatureAlter buildNatureAlter(ArrayList vGrpMemberNature) {
        if (vGrpMemberNature == null || vGrpMemberNature.isEmpty()) {
            return null;
        }
        try {
            GrpMemberNatureAlter natureAlter = new GrpMemberNatureAlter();
            natureAlter.vGrpMemberNature = vGrpMemberNature;
            natureAlter.NatureValidBit = 1;
            return natureAlter;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Zips two parallel lists by index into GrpMemberNature entries; for example, mids [a, b] and
     * natures [1, 2] give (a, 1) and (b, 2). A null list or a size mismatch returns null. So does
     * any element that is not a String or a Byte, through the caught ClassCastException. Two empty
     * lists pass the size check but then get null from buildNatureAlter.
     */
    private static GrpMemberNatureAlter buildNatureAlterFromLists(ArrayList vGrpMemberMid,
            ArrayList vGrpMemberNature) {
        if (vGrpMemberMid == null || vGrpMemberNature == null || vGrpMemberMid.size() != vGrpMemberNature.size()) {
            return null;
        }
        try {
            ArrayList natures = new ArrayList();
            for (int i = 0; i < vGrpMemberMid.size(); i++) {
                // The casts require Strings in the first list and boxed Bytes in the second; a
                // plain Integer in the second list fails the cast.
                natures.add(buildMemberNature((String) vGrpMemberMid.get(i),
                        ((Byte) vGrpMemberNature.get(i)).byteValue()));
            }
            return buildNatureAlter(natures);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Builds one-element lists, so the null, size and empty checks in the helpers all pass and the
     * result is a one-entry alteration.
     */
    public static GrpMemberNatureAlter buildSingleNatureAlter(String mid, byte nature) {
        ArrayList mids = new ArrayList();
        mids.add(mid);
        ArrayList natures = new ArrayList();
        natures.add(new Byte(nature));
        return buildNatureAlterFromLists(mids, natures);
    }

    /**
     * Only Mid is set; the other QuitGrp fields keep their defaults.
     */
    public static QuitGrp buildQuitGrp(String Mid) {
        QuitGrp quitGrp = new QuitGrp();
        quitGrp.Mid = Mid;
        return quitGrp;
    }

    /**
     * Carries only the new group name; the other SetGrpData fields keep their defaults.
     */
    public static SetGrpData buildSetGrpData(String grpName) {
        SetGrpData setGrpData = new SetGrpData();
        setGrpData.GrpName = grpName;
        return setGrpData;
    }

    /**
     * A generic group-management envelope: mngType is sent beside reqMngPack, which is taken as
     * raw bytes. The structures returned by the build methods above therefore have to be
     * serialized before they can travel this way. Returns null on any exception.
     */
    public static byte[] encodeMngGrp(String uin, long grpId, short mngType, byte[] reqMngPack) {
        byte[] mngGrpByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYGroupSvc");
            uniPacket.setFuncName("ReqMngGrp");
            ReqMngGrp mngGrp = new ReqMngGrp();
            mngGrp.stHeader = buildReqHeader(uin);
            mngGrp.GrpId = grpId;
            mngGrp.shMngType = mngType;
            mngGrp.vReqMngPack = reqMngPack;
            uniPacket.put("ReqMngGrp", mngGrp);
            mngGrpByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return mngGrpByte;
    }

    /**
     * A header-only group-list request that returns null instead of throwing on a bad uin.
     */
    public static byte[] encodeGetGrpList(String uin) {
        byte[] getGrpListByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYGroupSvc");
            uniPacket.setFuncName("ReqGetGrpList");
            ReqGetGrpList getGrpList = new ReqGetGrpList();
            getGrpList.stHeader = buildReqHeader(uin);
            uniPacket.put("ReqGetGrpList", getGrpList);
            getGrpListByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return getGrpListByte;
    }

    /**
     * vGrpId and beginSeq are sent as given, with no check for an empty id list.
     */
    public static byte[] encodeGetBatchGrpData(String uin, ArrayList vGrpId, int beginSeq) {
        byte[] getBatchGrpDataByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYGroupSvc");
            uniPacket.setFuncName("ReqGetBatchGrpData");
            ReqGetBatchGrpData getBatchGrpData = new ReqGetBatchGrpData();
            getBatchGrpData.stHeader = buildReqHeader(uin);
            getBatchGrpData.vGrpId = vGrpId;
            getBatchGrpData.BeginSeq = beginSeq;
            uniPacket.put("ReqGetBatchGrpData", getBatchGrpData);
            getBatchGrpDataByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return getBatchGrpDataByte;
    }

    /**
     * Asks for one group's member data starting at beginSeq, and returns null on any exception.
     */
    public static byte[] encodeGetGrpMemberArch(String uin, long grpId, int beginSeq) {
        byte[] getGrpMemberArchByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYGroupSvc");
            uniPacket.setFuncName("ReqGetGrpMemberArch");
            ReqGetGrpMemberArch getGrpMemberArch = new ReqGetGrpMemberArch();
            getGrpMemberArch.stHeader = buildReqHeader(uin);
            getGrpMemberArch.GrpId = grpId;
            getGrpMemberArch.BeginSeq = beginSeq;
            uniPacket.put("ReqGetGrpMemberArch", getGrpMemberArch);
            getGrpMemberArchByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return getGrpMemberArchByte;
    }

    /**
     * Combines a message count and a long seek position for one group's offline messages.
     */
    public static byte[] encodeGetGrpOffLMsg(String uin, long grpId, int msgNum, long offMsgSeek) {
        byte[] getGrpOffLMsgByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYGroupSvc");
            uniPacket.setFuncName("ReqGetGrpOffLMsg");
            ReqGetGrpOffLMsg getGrpOffLMsg = new ReqGetGrpOffLMsg();
            getGrpOffLMsg.stHeader = buildReqHeader(uin);
            getGrpOffLMsg.GrpId = grpId;
            getGrpOffLMsg.MsgNum = msgNum;
            getGrpOffLMsg.OffMsgSeek = offMsgSeek;
            uniPacket.put("ReqGetGrpOffLMsg", getGrpOffLMsg);
            getGrpOffLMsgByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return getGrpOffLMsgByte;
    }

    /**
     * Sends BeginSeq with the client's three stamps for group list, arch and data, which sit
     * beside the three stamps that buildUserAlterGrpInfo sets.
     */
    public static byte[] encodeGetGrpAlterInfo(String uin, int BeginSeq, long CliGrpListStamp, long CliGrpArchStamp,
            long CliGrpDataStamp) {
        byte[] getGrpAlterInfoByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYGroupSvc");
            uniPacket.setFuncName("ReqGetGrpAlterInfo");
            ReqGetGrpAlterInfo getGrpAlterInfo = new ReqGetGrpAlterInfo();
            getGrpAlterInfo.stHeader = buildReqHeader(uin);
            getGrpAlterInfo.BeginSeq = BeginSeq;
            getGrpAlterInfo.CliGrpListStamp = CliGrpListStamp;
            getGrpAlterInfo.CliGrpArchStamp = CliGrpArchStamp;
            getGrpAlterInfo.CliGrpDataStamp = CliGrpDataStamp;
            uniPacket.put("ReqGetGrpAlterInfo", getGrpAlterInfo);
            getGrpAlterInfoByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return getGrpAlterInfoByte;
    }

    /**
     * Plain assembly of the list and three stamps, with no checks, in the shape that
     * encodeSetGrpAlterInfo sends.
     */
    public static UserAlterGrpInfo buildUserAlterGrpInfo(ArrayList UsrAlterGrpInfo, long GrpListStamp,
            long SvrGrpArchStamp, long SvrGrpDataStamp) {
        UserAlterGrpInfo userAlterGrpInfo = new UserAlterGrpInfo();
        userAlterGrpInfo.UsrAlterGrpInfo = UsrAlterGrpInfo;
        userAlterGrpInfo.GrpListStamp = GrpListStamp;
        userAlterGrpInfo.SvrGrpArchStamp = SvrGrpArchStamp;
        userAlterGrpInfo.SvrGrpDataStamp = SvrGrpDataStamp;
        return userAlterGrpInfo;
    }

    /**
     * Sends the given UserAlterGrpInfo as AlterGrpInfo under a new header, and returns null on any
     * exception.
     */
    public static byte[] encodeSetGrpAlterInfo(String uin, UserAlterGrpInfo userAlterGrpInfo) {
        byte[] setGrpAlterInfoByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYGroupSvc");
            uniPacket.setFuncName("ReqSetGrpAlterInfo");
            ReqSetGrpAlterInfo setGrpAlterInfo = new ReqSetGrpAlterInfo();
            setGrpAlterInfo.stHeader = buildReqHeader(uin);
            setGrpAlterInfo.AlterGrpInfo = userAlterGrpInfo;
            uniPacket.put("ReqSetGrpAlterInfo", setGrpAlterInfo);
            setGrpAlterInfoByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return setGrpAlterInfoByte;
    }

    /**
     * The vGrpStamp list is stored unchanged in the GrpStamps field.
     */
    public static byte[] encodeGetGrpDiff(String uin, ArrayList vGrpStamp) {
        byte[] getGrpDiffByte = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYGroupSvc");
            uniPacket.setFuncName("ReqGetGrpDiff");
            ReqGetGrpDiff getGrpDiff = new ReqGetGrpDiff();
            getGrpDiff.stHeader = buildReqHeader(uin);
            getGrpDiff.GrpStamps = vGrpStamp;
            uniPacket.put("ReqGetGrpDiff", getGrpDiff);
            getGrpDiffByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return getGrpDiffByte;
    }

    /**
     * The group form of encodePrefetchMsg, with a group id in place of the mid. Unlike most group
     * builders it has no try/catch, so a bad uin throws.
     */
    public static byte[] encodeGetGrpPrefetchMsg(String uin, long grpId, int msgTime, int msgNum) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYGroupSvc");
        uniPacket.setFuncName("ReqGetGrpPrefetchMsg");
        ReqGetGrpPrefetchMsg req = new ReqGetGrpPrefetchMsg();
        req.stHeader = buildReqHeader(uin);
        req.GrpId = grpId;
        req.MsgTime = msgTime;
        req.MsgNum = msgNum;
        uniPacket.put("ReqGetGrpPrefetchMsg", req);
        return uniPacket.encode();
    }

    /**
     * The group form of encodeC2CRoamMsg, also without try/catch.
     */
    public static byte[] encodeGetGrpRoamMsg(String uin, long grpId, long msgSeek, int msgNum) {
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (uin != null) {
            uniPacket.put("uin", Long.parseLong(uin));
        }
        uniPacket.setServantName("PYGroupSvc");
        uniPacket.setFuncName("ReqGetGrpRoamMsg");
        ReqGetGrpRoamMsg req = new ReqGetGrpRoamMsg();
        req.stHeader = buildReqHeader(uin);
        req.GrpId = grpId;
        req.MsgSeek = msgSeek;
        req.MsgNum = msgNum;
        uniPacket.put("ReqGetGrpRoamMsg", req);
        return uniPacket.encode();
    }

    // Get Picture Server
    public static byte[] encodeGetPictureServer(String uin, int iLastTime) {
        // Uses the UniPacket(true) constructor, unlike every other builder here, and adds a
        // separate iCmdType entry of 16 next to the body. The body has no ReqHeader, so seqCounter
        // is left alone. vUin holds the uin as its original string, so a null uin is added to the
        // list as null.
        byte[] getPictureServerByte = null;
        try {
            UniPacket uniPacket = new UniPacket(true);
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null)
                uniPacket.put("uin", Long.parseLong(uin));
            uniPacket.setServantName("ConfigServantObj");
            uniPacket.setFuncName("GetPictureServerReq");
            GetServerListReq getPictureServer = new GetServerListReq();
            ArrayList vUin = new ArrayList();
            vUin.add(uin);
            getPictureServer.vUin = vUin;
            getPictureServer.iLastTime = iLastTime;
            uniPacket.put("iCmdType", 16);
            uniPacket.put("GetServerListReq", getPictureServer);
            getPictureServerByte = uniPacket.encode();
        } catch (Exception e) {
        }
        return getPictureServerByte;
    }

    // Position API
    public static byte[] encodePositionApi(String strUin, byte[] vLBSKeyData) {
        // Targets the location servant with its own LBSAddrProtocol.ReqHeader. That header is put
        // as a separate "ReqHeader" packet entry rather than as a field of the body. The uin stays
        // a string there, so a null strUin does not throw and seqCounter is not used. Exceptions
        // from encode propagate to the caller.
        UniPacket uniPacket = new UniPacket();
        PacketCodec.setCommonHeaders(uniPacket);
        if (strUin != null)
            uniPacket.put("uin", Long.parseLong(strUin));
        uniPacket.setServantName("LBS.AddressServer.AddressServantObj");
        uniPacket.setFuncName("ReqGetPositionApi");
        LBSAddrProtocol.ReqHeader reqHeader = new LBSAddrProtocol.ReqHeader();
        reqHeader.eUinType = 0;
        reqHeader.strUin = strUin;
        reqHeader.strAuthName = "YOUR_LBS_AUTH_NAME";
        reqHeader.strAuthPassword = "YOUR_LBS_AUTH_PASSWORD";
        uniPacket.put("ReqHeader", reqHeader);

        ReqGetPositionApi positionData = new ReqGetPositionApi();
        // The key data bytes are attached as given, with no length or null check.
        positionData.vLBSKeyData = vLBSKeyData;
        uniPacket.put("ReqGetPositionApi", positionData);

        return uniPacket.encode();
    }

    // Get Recent Friends List
    public static byte[] encodeRecentFriendsV2(String uin, int seq, int beginSeq, int reqNum) {
        // Parses uin twice, once in the header and once for lUin. The caller's seq goes into the
        // body's iSeq, separate from the header's counter-based iSeq. Returns null on any
        // exception, including a null uin.
        byte[] getRecentFriendsV2 = null;
        try {
            UniPacket uniPacket = new UniPacket();
            PacketCodec.setCommonHeaders(uniPacket);
            if (uin != null) {
                uniPacket.put("uin", Long.parseLong(uin));
            }
            uniPacket.setServantName("PYIMServer");
            uniPacket.setFuncName("ReqGetRecentFriendsV2");
            ReqGetRecentFriendsV2 recentFriendsV2 = new ReqGetRecentFriendsV2();
            recentFriendsV2.stHeader = buildReqHeader(uin);
            recentFriendsV2.lUin = Long.parseLong(uin);
            recentFriendsV2.iSeq = seq;
            recentFriendsV2.BeginSeq = beginSeq;
            recentFriendsV2.ReqNum = reqNum;
            uniPacket.put("ReqGetRecentFriendsV2", recentFriendsV2);
            getRecentFriendsV2 = uniPacket.encode();
        } catch (Exception e) {
        }
        return getRecentFriendsV2;
    }
}

/*
 * Names the command strings of the IM sub-service and pairs each full command with a handler class
 * through the ServiceBinding annotation. A full command is a server prefix, a dot, then a short
 * request name, and most prefixes and short names also appear here as separate constants:
 * SERVER_CMD_FRIENDS "PYIMServer" plus "." plus REQ_LOGIN "ReqLogin" gives "PYIMServer.ReqLogin",
 * the value of CMD_FRIENDS_REQ_LOGIN. Each full string is written out as a literal rather than
 * built from those parts, so renaming a request means changing both the short name and the full
 * command. The interface holds only constants, and its fields are implicitly public, static and
 * final.
 */
package com.tencent.qqservice.sub.im;

import com.tencent.qqservice.sub.im.handler.AccostClientMsgHandler;
import com.tencent.qqservice.sub.im.handler.AccostOfflineMsgHandler;
import com.tencent.qqservice.sub.im.handler.AccostReqGetBlackListByMidHandler;
import com.tencent.qqservice.sub.im.handler.AccostReqGetBlackListHandler;
import com.tencent.qqservice.sub.im.handler.AccostReqGetSilentFlagHandler;
import com.tencent.qqservice.sub.im.handler.AccostReqSetBlackListHandler;
import com.tencent.qqservice.sub.im.handler.AccostReqSetSilentFlagHandler;
import com.tencent.qqservice.sub.im.handler.FileReqGetServerListHandler;
import com.tencent.qqservice.sub.im.handler.FriendsClientMsgHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqBatchGetUserStatusHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqConfHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqGetC2CRoamMsgHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqGetOffLineMsgHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqGetPrefetchMsgHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqHelloHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqLoginHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqLogoutHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqOnlineCountHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqReportedHandler;
import com.tencent.qqservice.sub.im.handler.GroupReqGetBatchGrpDataHandler;
import com.tencent.qqservice.sub.im.handler.GroupReqGetGrpAlterInfoHandler;
import com.tencent.qqservice.sub.im.handler.GroupReqGetGrpDiffHandler;
import com.tencent.qqservice.sub.im.handler.GroupReqGetGrpListHandler;
import com.tencent.qqservice.sub.im.handler.GroupReqGetGrpMemberArchHandler;
import com.tencent.qqservice.sub.im.handler.GroupReqGetGrpOffLMsgHandler;
import com.tencent.qqservice.sub.im.handler.GroupReqGetGrpPrefetchMsgHandler;
import com.tencent.qqservice.sub.im.handler.GroupReqGetGrpRoamMsgHandler;
import com.tencent.qqservice.sub.im.handler.GroupReqMngGrpHandler;
import com.tencent.qqservice.sub.im.handler.GroupReqSetGrpAlterInfoHandler;
import com.tencent.qqservice.sub.im.handler.GroupReqUpGrpMsgHandler;
import com.tencent.qqservice.sub.im.handler.IMReqRecentFriendsHandler;
import com.tencent.qqservice.sub.im.handler.LBSSendLbsInfo;
import com.tencent.qqservice.sub.im.handler.UploadStreamMsgHandler;
import com.tencent.qqservice.support.ServiceBinding;

public interface IMCommand {
    /**
     * Short name of the accost client message; SERVER_CMD_ACCOST, a dot and this value spell
     * CMD_ACCOST_CLIENTMSG below.
     */
    public static final String ACCOST_CLIENTMSG = "AccostClientMsg";
    /**
     * The annotation attaches a handler class to a command string; all 33 CMD_ constants below
     * carry one, and each names a different handler class.
     */
    @ServiceBinding(serviceClass = AccostClientMsgHandler.class)
    public static final String CMD_ACCOST_CLIENTMSG = ("PYIMServer.AccostClientMsg");
    /**
     * The suffix is the value of the ReqGetAccostOffLineMsg constant at the end of the interface,
     * the one short name whose field is named exactly as its value instead of in REQ_ style.
     */
    @ServiceBinding(serviceClass = AccostOfflineMsgHandler.class)
    public static final String CMD_ACCOST_OFFLINE_MSG = ("PYIMServer.ReqGetAccostOffLineMsg");
    @ServiceBinding(serviceClass = AccostReqGetBlackListHandler.class)
    public static final String CMD_ACCOST_REQ_GET_BLACK_LIST = ("PYIMServer.ReqGetBlackList");
    @ServiceBinding(serviceClass = AccostReqGetBlackListByMidHandler.class)
    public static final String CMD_ACCOST_REQ_GET_BLACK_LIST_BY_MID = ("PYIMServer.ReqGetBlackListByMid");
    @ServiceBinding(serviceClass = AccostReqGetSilentFlagHandler.class)
    public static final String CMD_ACCOST_REQ_GET_SILENT_FLAG = ("PYIMServer.ReqGetSilentFlag");
    @ServiceBinding(serviceClass = AccostReqSetBlackListHandler.class)
    public static final String CMD_ACCOST_REQ_SET_BLACK_LIST = ("PYIMServer.ReqSetBlackList");
    @ServiceBinding(serviceClass = AccostReqSetSilentFlagHandler.class)
    public static final String CMD_ACCOST_REQ_SET_SILENT_FLAG = ("PYIMServer.ReqSetSilentFlag");
    /**
     * PYIMServer plus CLIENT_MSG; it differs from the accost client message only by the missing
     * Accost prefix, and the two bind to different handlers.
     */
    @ServiceBinding(serviceClass = FriendsClientMsgHandler.class)
    public static final String CMD_FRIENDS_CLIENT_MSG = ("PYIMServer.ClientMsg");
    @ServiceBinding(serviceClass = FriendsReqBatchGetUserStatusHandler.class)
    public static final String CMD_FRIENDS_REQ_BATCH_GET_USER_STATUS = ("PYIMServer.ReqBatchGetUserStatus");
    @ServiceBinding(serviceClass = FriendsReqConfHandler.class)
    public static final String CMD_FRIENDS_REQ_CONF = ("PYIMServer.ReqConf");
    @ServiceBinding(serviceClass = FriendsReqGetC2CRoamMsgHandler.class)
    public static final String CMD_FRIENDS_REQ_GET_C2C_ROAM_MSG = ("PYIMServer.ReqGetC2CRoamMsg");
    @ServiceBinding(serviceClass = FriendsReqGetOffLineMsgHandler.class)
    public static final String CMD_FRIENDS_REQ_GET_OFFLINE_MSG = ("PYIMServer.ReqGetOffLineMsg");
    @ServiceBinding(serviceClass = FriendsReqGetPrefetchMsgHandler.class)
    public static final String CMD_FRIENDS_REQ_GET_PREFETCH_MSG = ("PYIMServer.ReqGetPrefetchMsg");
    @ServiceBinding(serviceClass = FriendsReqHelloHandler.class)
    public static final String CMD_FRIENDS_REQ_HELLO = ("PYIMServer.ReqHello");
    @ServiceBinding(serviceClass = FriendsReqLoginHandler.class)
    public static final String CMD_FRIENDS_REQ_LOGIN = ("PYIMServer.ReqLogin");
    @ServiceBinding(serviceClass = FriendsReqLogoutHandler.class)
    public static final String CMD_FRIENDS_REQ_LOGOUT = ("PYIMServer.ReqLogout");
    @ServiceBinding(serviceClass = FriendsReqOnlineCountHandler.class)
    public static final String CMD_FRIENDS_REQ_ONLINE_COUNT = ("PYIMServer.ReqOnlineCount");
    @ServiceBinding(serviceClass = FriendsReqReportedHandler.class)
    public static final String CMD_FRIENDS_REQ_REPORTED = ("PYIMServer.ReqReported");
    @ServiceBinding(serviceClass = GroupReqGetBatchGrpDataHandler.class)
    public static final String CMD_GROUP_REQ_GET_BATCH_GRP_DATA = ("PYIMServer.ReqGetBatchGrpData");
    @ServiceBinding(serviceClass = GroupReqGetGrpAlterInfoHandler.class)
    public static final String CMD_GROUP_REQ_GET_GRP_ALTER_INFO = ("PYIMServer.ReqGetGrpAlterInfo");
    @ServiceBinding(serviceClass = GroupReqGetGrpDiffHandler.class)
    public static final String CMD_GROUP_REQ_GET_GRP_DIFF = ("PYIMServer.ReqGetGrpDiff");
    @ServiceBinding(serviceClass = GroupReqGetGrpListHandler.class)
    public static final String CMD_GROUP_REQ_GET_GRP_LIST = ("PYIMServer.ReqGetGrpList");
    @ServiceBinding(serviceClass = GroupReqGetGrpMemberArchHandler.class)
    public static final String CMD_GROUP_REQ_GET_GRP_MEMBER_ARCH = ("PYIMServer.ReqGetGrpMemberArch");
    @ServiceBinding(serviceClass = GroupReqGetGrpOffLMsgHandler.class)
    public static final String CMD_GROUP_REQ_GET_GRP_OFFL_MSG = ("PYIMServer.ReqGetGrpOffLMsg");
    @ServiceBinding(serviceClass = GroupReqGetGrpPrefetchMsgHandler.class)
    public static final String CMD_GROUP_REQ_GET_GRP_PREFETCH_MSG = ("PYIMServer.ReqGetGrpPrefetchMsg");
    @ServiceBinding(serviceClass = GroupReqGetGrpRoamMsgHandler.class)
    public static final String CMD_GROUP_REQ_GET_GRP_ROAM_MSG = ("PYIMServer.ReqGetGrpRoamMsg");
    /**
     * Although named under GROUP, this command binds IMReqRecentFriendsHandler, and its suffix
     * keeps the V2 ending exactly as REQ_GET_RECENT_FRIENDS does.
     */
    @ServiceBinding(serviceClass = IMReqRecentFriendsHandler.class)
    public static final String CMD_GROUP_REQ_GET_RECENT_FRIENDS = ("PYIMServer.ReqGetRecentFriendsV2");
    @ServiceBinding(serviceClass = GroupReqMngGrpHandler.class)
    public static final String CMD_GROUP_REQ_MNG_GRP = ("PYIMServer.ReqMngGrp");
    @ServiceBinding(serviceClass = GroupReqSetGrpAlterInfoHandler.class)
    @Deprecated
    public static final String CMD_GROUP_REQ_SET_GRP_ALTER_INFO = ("PYIMServer.ReqSetGrpAlterInfo");
    @ServiceBinding(serviceClass = GroupReqUpGrpMsgHandler.class)
    public static final String CMD_GROUP_REQ_UP_GRP_MSG = ("PYIMServer.ReqUpGrpMsg");
    /**
     * SERVER_CMD_FILE plus REQ_GET_SERVERLIST gives ConfigService.ClientReq, one of only three
     * commands outside the PYIMServer prefix.
     */
    @ServiceBinding(serviceClass = FileReqGetServerListHandler.class)
    public static final String CMD_IM_GETSERVERLIST = ("ConfigService.ClientReq");
    /**
     * No prefix or short-name constant in this interface spells LBS.AddressService, so this
     * literal is the only place either part is defined.
     */
    @ServiceBinding(serviceClass = LBSSendLbsInfo.class)
    public static final String CMD_LBS_SendLbsInfo = ("LBS.AddressService");
    /**
     * SERVER_CMD_STREAM plus UPLOAD_STREAM_MSG.
     */
    @ServiceBinding(serviceClass = UploadStreamMsgHandler.class)
    public static final String CMD_UPLOAD_STREAM_MSG = ("StreamSvr.UploadStreamMsg");
    public static final String CLIENT_MSG = "ClientMsg";
    /**
     * PYGROUPSVC_PUSH is this servant name followed by .Push.
     */
    public static final String GROUP_SERVANT_NAME = "PYGroupSvc";
    /**
     * Five management kinds as codes 6 through 10, each value used once; declared short, they can
     * be stored in short fields directly.
     */
    public static final short MNG_TYPE_ADD_MEMBER = 7;
    public static final short MNG_TYPE_CREATE_GROUP = 6;
    public static final short MNG_TYPE_MASK_FLG = 8;
    public static final short MNG_TYPE_QUIT_GROUP = 9;
    public static final short MNG_TYPE_SET_GROUP_INFO = 10;
    /**
     * Both push names follow the prefix-dot-name form of the commands but carry no ServiceBinding,
     * so no handler class is named for them here.
     */
    public static final String PYGROUPSVC_PUSH = "PYGroupSvc.Push";
    public static final String PYIMSERVER_PUSH = "PYIMServer.Push";
    public static final String REQ_BATCH_GET_USER_STATUS = "ReqBatchGetUserStatus";
    public static final String REQ_CONF = "ReqConf";
    public static final String REQ_GET_BATCH_GRP_DATA = "ReqGetBatchGrpData";
    public static final String REQ_GET_BLACK_LIST = "ReqGetBlackList";
    public static final String REQ_GET_BLACK_LIST_BY_MID = "ReqGetBlackListByMid";
    public static final String REQ_GET_C2C_ROAM_MSG = "ReqGetC2CRoamMsg";
    public static final String REQ_GET_GRP_ALTER_INFO = "ReqGetGrpAlterInfo";
    public static final String REQ_GET_GRP_DIFF = "ReqGetGrpDiff";
    public static final String REQ_GET_GRP_LIST = "ReqGetGrpList";
    public static final String REQ_GET_GRP_MEMBER_ARCH = "ReqGetGrpMemberArch";
    public static final String REQ_GET_GRP_OFFL_MSG = "ReqGetGrpOffLMsg";
    public static final String REQ_GET_GRP_PREFETCH_MSG = "ReqGetGrpPrefetchMsg";
    public static final String REQ_GET_GRP_ROAM_MSG = "ReqGetGrpRoamMsg";
    public static final String REQ_GET_OFFLINE_MSG = "ReqGetOffLineMsg";
    public static final String REQ_GET_PREFETCH_MSG = "ReqGetPrefetchMsg";
    public static final String REQ_GET_RECENT_FRIENDS = "ReqGetRecentFriendsV2";
    /**
     * ClientReq is both this short name and the suffix of CMD_IM_GETSERVERLIST; the next two
     * strings appear in no command string.
     */
    public static final String REQ_GET_SERVERLIST = "ClientReq";
    public static final String REQ_GET_SERVERLIST_REQ = "stGetServerListReq";
    public static final String REQ_GET_SERVERLIST_TYPE = "iCmdType";
    public static final String REQ_GET_SILENT_FLAG = "ReqGetSilentFlag";
    public static final String REQ_HELLO = "ReqHello";
    public static final String REQ_LOGIN = "ReqLogin";
    public static final String REQ_LOGOUT = "ReqLogout";
    public static final String REQ_MNG_GRP = "ReqMngGrp";
    public static final String REQ_ONLINE_COUNT = "ReqOnlineCount";
    public static final String REQ_REPORTED = "ReqReported";
    public static final String REQ_SET_BLACK_LIST = "ReqSetBlackList";
    public static final String REQ_SET_GRP_ALTER_INFO = "ReqSetGrpAlterInfo";
    public static final String REQ_SET_SILENT_FLAG = "ReqSetSilentFlag";
    public static final String REQ_UP_GRP_MSG = "ReqUpGrpMsg";
    /**
     * Reply names with no matching CMD_ constant; the accost and friends replies differ only by
     * the Accost prefix.
     */
    public static final String RESP_ACCOST_SVR_MSG = "RespAccostSvrMsg";
    public static final String RESP_DOWN_GRP_MSG = "RespDownGrpMsg";
    public static final String RESP_SVR_MSG = "RespSvrMsg";
    /**
     * Accost, friends and group all share the PYIMServer prefix, so only the part after the dot
     * tells their commands apart.
     */
    public static final String SERVER_CMD_ACCOST = "PYIMServer";
    public static final String SERVER_CMD_FILE = "ConfigService";
    public static final String SERVER_CMD_FRIENDS = "PYIMServer";
    public static final String SERVER_CMD_GROUP = "PYIMServer";
    public static final String SERVER_CMD_STREAM = "StreamSvr";
    /**
     * Not the same as SERVER_CMD_FILE: command strings use ConfigService, and ConfigServantObj
     * appears in none of them.
     */
    public static final String SERVER_NAME_FILE = "ConfigServantObj";
    public static final String UPLOAD_STREAM_MSG = "UploadStreamMsg";
    public static final String ReqGetAccostOffLineMsg = "ReqGetAccostOffLineMsg";
}

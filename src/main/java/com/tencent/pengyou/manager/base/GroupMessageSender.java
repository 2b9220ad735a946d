package com.tencent.pengyou.manager.base;

import android.os.Handler;

import java.util.ArrayList;

import pengyou.GrpMsg;
import pengyou.Msg;

/**
 * Sender contract for group messages. As with the social sender, names mostly list parameter types
 * in order, and each method returns an int the implementation defines.
 */
public interface GroupMessageSender {
    public int requestAlterInfo(int i, long l, long l1, long l2, Handler handler);
    public int setStrangerMessageSetting(int i, Handler handler);
    public int requestGroupOfflineMsg(long l, int i, long l1, Handler handler);
    public int requestMemberArch(long l, int i, Handler handler);
    public int requestCachedRoamMsgById(long l, long l1, Handler handler);
    public int quitGroup(long l, String s, Handler handler);
    /**
     * The ArrayList parameters are raw, so the compiler checks no element types.
     */
    public int addMembers(long l, ArrayList arraylist, String s, Handler handler);
    public int addPushHandler(Handler handler);
    public int requestRoamMsg(String s, int i, Handler handler);
    public int requestRoamMsg(String s, long l, Handler handler);
    public int sendMessage(String s, long l, String s1, Handler handler);
    public int shieldFriend(String s, Handler handler);
    public int sendMessage(String s, String s1, String s2, Handler handler);
    public int createGroup(String s, ArrayList arraylist, String s1, long l, Handler handler);
    public int requestBatchData(ArrayList arraylist, int i, Handler handler);
    public int requestGroupDiff(ArrayList arraylist, Handler handler);
    /**
     * sendGroupMsg, sendMsg and sendMsgB take a single message object and no Handler.
     */
    public int ackGroupMsg(GrpMsg grpmsg);
    public int ackC2CMsg(Msg msg);
    /**
     * Letter-suffixed methods repeat earlier parameter lists under separate names, and the suffix
     * chooses which one is called.
     */
    public int pullMessages(int i, Handler handler);
    public int requestRoamMsgById(long l, int i, Handler handler);
    public int updateGroupName(long l, String s, Handler handler);
    public int queryUnread(Handler handler);
    public int sendC2CFileMsgById(String s, long l, String s1, Handler handler);
    public int liftShield(String s, Handler handler);
    public int sendC2CFileMsg(String s, String s1, String s2, Handler handler);
    public int ackAccostMsg(Msg msg);
    public int sendByIdC(int i, Handler handler);
    public int removePushHandler(Handler handler);
    public int sendGroupFileMsgById(String s, long l, String s1, Handler handler);
    public int inquireBlackList(String s, Handler handler);
    public int sendC2CBatchFileMsg(String s, String s1, String s2, Handler handler);
    public int enableFriendPush(Handler handler);
    public int sendTempMessage(String s, String s1, String s2, Handler handler);
    public int enableGroupPush(Handler handler);
    public int sendGroupFileMsg(String s, String s1, String s2, Handler handler);
    public int detachHandler(Handler handler);
    public int sendGroupBatchFileMsg(String s, String s1, String s2, Handler handler);
    public int syncState(Handler handler);
    public int requestGroupList(Handler handler);
    public int requestRecentFriends(Handler handler);
}

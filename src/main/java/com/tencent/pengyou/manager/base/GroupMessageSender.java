/*
 * Declares, as signatures only, the messaging calls an implementation must supply: login and
 * logout, one-to-one, temporary, accost and group sends in text, picture and voice forms, offline,
 * roaming and prefetch fetches, group and member upkeep, and block-list calls. Payloads are
 * primitives, Strings and raw ArrayLists, and most calls also hand over an android.os.Handler.
 */
package com.tencent.pengyou.manager.base;

import android.os.Handler;

import java.util.ArrayList;

import pengyou.GrpMsg;
import pengyou.Msg;

/**
 * Sender contract for group messages. Each method returns an int the implementation defines.
 */
public interface GroupMessageSender {
    /**
     * Takes a starting sequence plus three separate stamps; all three are adjacent longs, so
     * passing them in the wrong order still compiles.
     */
    public int requestAlterInfo(int beginSeq, long grpListStamp, long grpArchStamp, long grpDataStamp, Handler handler);
    public int setStrangerMessageSetting(int shieldOrAccept, Handler handler);
    /**
     * The group offline fetch takes a message count and an offset, while requestGroupRoamMsg takes
     * only an offset, so the two calls cannot share one argument list.
     */
    public int requestGroupOfflineMsg(long groupId, int numMsg, long offSet, Handler handler);
    public int requestMemberArch(long groupId, int beginSeq, Handler handler);
    public int requestGroupRoamMsg(long groupId, long offSet, Handler handler);
    public int quitGroup(long groupId, String fromUin, Handler handler);
    /**
     * Members are passed as a raw ArrayList, so the element type is not checked at compile time;
     * createGroup, requestBatchData and requestGroupDiff take raw lists the same way.
     */
    public int addMembers(long groupId, ArrayList grpAddMember, String fromUin, Handler handler);
    public int login(Handler handler);
    public int requestPrefetchMsg(String fromUin, int seek, Handler handler);
    public int requestRoamMsg(String toUin, long offSet, Handler handler);
    /**
     * Overloaded with the other sendMessage: a long second argument selects this group form and a
     * String selects the one-to-one form, so the static type of that argument decides the target.
     */
    public int sendMessage(String fromUin, long groupId, String message, Handler handler);
    public int shieldFriend(String blackMid, Handler handler);
    public int sendMessage(String fromUin, String toUin, String message, Handler handler);
    public int createGroup(String groupName, ArrayList grpMember, String fromUin, long groupId, Handler handler);
    public int requestBatchData(ArrayList grpIds, int beginSeq, Handler handler);
    public int requestGroupDiff(ArrayList grpStamps, Handler handler);
    /**
     * ackGroupMsg, ackC2CMsg and ackAccostMsg take a single message object and no Handler.
     */
    public int ackGroupMsg(GrpMsg grpmsg);
    public int ackC2CMsg(Msg msg);
    public int requestBlackList(int seek, Handler handler);
    public int requestGroupPrefetchMsg(long groupId, int seek, Handler handler);
    public int updateGroupName(long groupId, String groupName, Handler handler);
    public int queryUnread(Handler handler);
    public int sendGroupPictureMsg(String fromUin, long groupId, String message, Handler handler);
    public int liftShield(String blackMid, Handler handler);
    public int sendPictureMsg(String fromUin, String toUin, String message, Handler handler);
    public int ackAccostMsg(Msg msg);
    public int requestServerList(int lasttime, Handler handler);
    public int logout(Handler handler);
    public int sendGroupVoiceMsg(String fromUin, long groupId, String message, Handler handler);
    public int inquireBlackList(String targetMid, Handler handler);
    public int sendAccostPictureMsg(String fromUin, String toUin, String message, Handler handler);
    public int requestOfflineMsg(Handler handler);
    public int sendTempMessage(String fromUin, String toUin, String message, Handler handler);
    public int requestAccostOfflineMsg(Handler handler);
    public int sendVoiceMsg(String fromUin, String toUin, String message, Handler handler);
    public int requestServerConf(Handler handler);
    public int sendAccostVoiceMsg(String fromUin, String toUin, String message, Handler handler);
    public int requestStrangerMessageSetting(Handler handler);
    public int requestGroupList(Handler handler);
    public int requestRecentFriends(Handler handler);
}

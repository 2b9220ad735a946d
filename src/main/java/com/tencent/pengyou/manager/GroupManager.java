/*
 * Keeps the stored group list, group member lists, group offline messages and recent-contact rows
 * in step with the server for the signed-in account, keyed by selfUin. A sync starts with
 * syncGroupList, which asks for alter info with the list, member-list (arch) and data stamps held
 * in ServerConfigManager. onAlterInfo then decides whether to fetch the full group list or
 * per-group stamps, and it also pulls offline messages and recent friends. Replies come back
 * through ImCommandHandler into the static on* methods, which chain the next requests: the group
 * list leads to a stamp diff, and the diff leads to member and batch-data fetches. Paged handlers
 * return false after asking for the next page and true otherwise.
 */
package com.tencent.pengyou.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.im.transfile.TransferKeyFormatter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.ServerConfigManager;
import com.tencent.pengyou.model.MessageRecordInfo;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.GroupInfo;
import com.tencent.pengyou.model.GroupMemberInfo;
import com.tencent.pengyou.provider.GroupDataHelper;
import com.tencent.pengyou.provider.GroupInfoContract;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.pengyou.provider.RecentMessageContract;
import com.tencent.qqservice.sub.im.IMCommand;
import com.tencent.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import pengyou.GrpAlterInfo;
import pengyou.GrpData;
import pengyou.GrpInfoItem;
import pengyou.GrpMemberNature;
import pengyou.GrpMsg;
import pengyou.GrpMsgType;
import pengyou.GrpStamp;
import pengyou.MsgItem;
import pengyou.OffLMsg;
import pengyou.RecentInfo;
import pengyou.RespGetBatchGrpData;
import pengyou.RespGetGrpAlterInfo;
import pengyou.RespGetGrpDiff;
import pengyou.RespGetGrpList;
import pengyou.RespGetGrpMemberArch;
import pengyou.RespGetGrpOffLMsg;
import pengyou.RespGetRecentFriendsV2;
import pengyou.RichMsg;
import pengyou.UserAlterGrpInfo;

/**
 * Singleton tied to one account: the instance keeps the selfUin it was built with, and every query
 * and row it writes is scoped to that value.
 */
public final class GroupManager implements IMCommand {
    private static GroupManager instance = null;
    /**
     * Upper bound on the offline messages requested for one group in one round; getAlterCount
     * never returns more than this.
     */
    private static int maxUnreadCount = 20;
    /**
     * SessionState entries built from the latest alter info, one per group with a positive type-3
     * count. Here lastTime holds the group id, lastId the remaining count, and dirty is set for
     * groups whose stored flag is 1. The field stays null until an alter info arrives that carries
     * user entries.
     */
    ArrayList alterGroups;
    /**
     * Group ids whose data stamp changed in the last diff. handleBatchGroupData pages through this
     * list, then clears it after committing grpDataStamp.
     */
    ArrayList pendingGrpList = new ArrayList();
    /**
     * Group ids already requested by addPendingGroup, so repeated offline messages for one group
     * start only one fetch while its id stays here.
     */
    List pendingGrpIds = Collections.synchronizedList(new ArrayList());
    /**
     * Read by onGroupList: when true, server group ids with no stored row get a new row; when
     * false they are skipped.
     */
    boolean fullSyncEnabled = false;
    /**
     * Stamps from the most recent alter info. grpArchStamp and grpDataStamp reach
     * ServerConfigManager only when the member-list and batch-data pages finish. A sync that stops
     * early therefore leaves older stamps stored, and the next sync asks again.
     */
    long grpListStamp = 0;
    long grpArchStamp = 0;
    long grpDataStamp = 0;
    protected final AppEnvironment appState = (AppEnvironment) App.getAppDelegate();
    /**
     * Captured once at construction, which is why getInstance rebuilds the instance when the
     * profile hash changes.
     */
    String selfUin = ProfileCache.getInstance().getHash();

    private GroupManager() {
    }

    /**
     * Returns the shared instance and creates it on first use. If the current profile hash differs
     * from the instance's selfUin, the old alterGroups is cleared and a fresh instance replaces
     * it. This keeps counts and stamps from the previous account from being reused.
     */
    public static GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        } else if (!TextUtils.equals(instance.selfUin, ProfileCache.getInstance().getHash())) {
            if (instance.alterGroups != null) {
                instance.alterGroups.clear();
            }
            instance = new GroupManager();
        }
        return instance;
    }

    /**
     * Requests alter info from sequence 0 with the three stamps stored in ServerConfigManager;
     * onAlterInfo handles the reply.
     */
    public final void syncGroupList() {
        ImCommandHandler imCommandHandler = new ImCommandHandler(this);
        AppSessionManager.getInstance().getGroupManager().requestAlterInfo(0,
                ServerConfigManager.getInstance().getSvrGrpListStamp(),
                ServerConfigManager.getInstance().getSvrGrpArchStamp(),
                ServerConfigManager.getInstance().getSvrGrpDataStamp(), imCommandHandler);
    }

    /**
     * Sets the insert policy first and then requests the full group list, so onGroupList runs with
     * the new setting.
     */
    public final void setFullSync(boolean enabled) {
        this.fullSyncEnabled = enabled;
        AppSessionManager.getInstance().getGroupManager().requestGroupList(new ImCommandHandler(this));
    }

    /**
     * Requests one group's members from page 0, wrapping the caller's handler, so later pages go
     * through handleMemberArch.
     */
    public final void fetchGroupArch(long groupId, Handler handler) {
        AppSessionManager.getInstance().getGroupManager().requestMemberArch(groupId, 0, new ImCommandHandler(this, handler));
    }

    /**
     * Requests batch data for only this one group, from sequence 0, with the caller's handler
     * wrapped.
     */
    public final void fetchGroupsBatch(long groupId, Handler handler) {
        ImCommandHandler imCommandHandler = new ImCommandHandler(this, handler, (byte) 0);
        ArrayList groupIds = new ArrayList();
        groupIds.add(Long.valueOf(groupId));
        AppSessionManager.getInstance().getGroupManager().requestBatchData(groupIds, 0, imCommandHandler);
    }

    /**
     * Fetches data for a group that appears in offline messages. Ids of zero or less, and ids
     * already in pendingGrpIds, are ignored. The request is sent before the id is recorded.
     */
    public final void addPendingGroup(long groupId) {
        boolean valid;
        if (groupId > 0) {
            valid = true;
        } else {
            valid = false;
        }
        if (!valid || this.pendingGrpIds.contains(Long.valueOf(groupId))) {
            return;
        }
        fetchGroupsBatch(groupId, new GroupDataHandler(this));
        this.pendingGrpIds.add(Long.valueOf(groupId));
    }

    public final void clearAlterGroups() {
        if (this.alterGroups != null) {
            this.alterGroups.clear();
        }
    }

    /**
     * Reconciles the full group list. Each server id that matches a stored group is removed from
     * the local copy, so what remains afterwards is each stored group the server no longer lists.
     * Those rows are deleted together with their members, messages and recent-contact entries.
     * Example: stored {10, 11, 12}, server {10, 12, 13}, fullSyncEnabled true gives 13 inserted
     * and 11 deleted. A null or empty server list skips reconciliation, so nothing is deleted.
     */
    static boolean onGroupList(GroupManager manager, Message message) {
        if (!(message.obj instanceof RespGetGrpList)) {
            return true;
        }
        RespGetGrpList respGetGrpList = (RespGetGrpList) message.obj;
        ArrayList serverGroupIds = respGetGrpList.vGrpId;
        if (serverGroupIds != null && serverGroupIds.size() != 0) {
            ArrayList localGroups = GroupDataHelper.getGroupInfos(App.getStoredContext(), manager.selfUin);
            for (Long groupId : (ArrayList<Long>) serverGroupIds) {
                GroupInfo groupInfo = findGroupById(groupId.longValue(), localGroups);
                if (groupInfo == null) {
                    if (manager.fullSyncEnabled) {
                        GroupInfo newGroup = new GroupInfo();
                        newGroup.groupId = groupId;
                        newGroup.selfUin = manager.selfUin;
                        GroupDataHelper.insertGroupInfo(App.getStoredContext(), newGroup);
                    }
                    continue;
                }
                localGroups.remove(groupInfo);
            }
            // Groups left in the local list are no longer on the server
            for (GroupInfo staleGroup : (ArrayList<GroupInfo>) localGroups) {
                GroupDataHelper.deleteGroupInfo(App.getStoredContext(), staleGroup.groupId, manager.selfUin);
                GroupDataHelper.deleteGroupMembers(App.getStoredContext(), staleGroup.groupId);
                // 2 is the uinType this class gives to group rows, for messages as well as recent
                // contacts.
                MessageDbHelper.deleteMessages(App.getStoredContext(), manager.selfUin, String.valueOf(staleGroup.groupId), 2);
                MessageDbHelper.deleteRecentContact(App.getStoredContext(), manager.selfUin, String.valueOf(staleGroup.groupId), 2);
            }
        }
        // Taken from this response rather than from grpListStamp, so the stored list stamp matches
        // the list just applied.
        long svrGrpListStamp = respGetGrpList.SvrGrpListStamp;
        ServerConfigManager.getInstance().setSvrGrpListStamp(svrGrpListStamp);
        // Built after the inserts and deletes above, so the diff covers exactly the groups now
        // stored.
        ArrayList stamps = manager.buildStamps();
        ImCommandHandler imCommandHandler = new ImCommandHandler(manager);
        if (stamps != null && stamps.size() > 0) {
            AppSessionManager.getInstance().getGroupManager().requestGroupDiff(stamps, imCommandHandler);
        }
        return true;
    }

    /**
     * Handles one page of alter info. A list stamp that differs from the stored one triggers a
     * full group-list request. fullSyncEnabled is set for network states 1 and 3 and cleared for
     * 2; any other state sends no request. Otherwise a differing arch or data stamp triggers a
     * stamp diff. Per-group counts are then rebuilt, offline messages requested, and recent
     * friends fetched.
     */
    static boolean onAlterInfo(GroupManager manager, Message message, Handler handler) {
        if (!(message.obj instanceof RespGetGrpAlterInfo)) {
            return true;
        }
        RespGetGrpAlterInfo respGetGrpAlterInfo = (RespGetGrpAlterInfo) message.obj;
        if (respGetGrpAlterInfo.AlterGrpInfo != null) {
            manager.grpListStamp = respGetGrpAlterInfo.AlterGrpInfo.GrpListStamp;
            manager.grpArchStamp = respGetGrpAlterInfo.AlterGrpInfo.SvrGrpArchStamp;
            manager.grpDataStamp = respGetGrpAlterInfo.AlterGrpInfo.SvrGrpDataStamp;
            // A list stamp change takes priority; in that case the per-group diff follows later
            // from onGroupList, not from here.
            if (manager.grpListStamp != ServerConfigManager.getInstance().getSvrGrpListStamp()) {
                switch (manager.appState.getNetworkState()) {
                    case 1:
                    case 3: {
                        manager.fullSyncEnabled = true;
                        ImCommandHandler imCommandHandler = new ImCommandHandler(manager);
                        AppSessionManager.getInstance().getGroupManager().requestGroupList(imCommandHandler);
                        break;
                    }
                    case 2: {
                        manager.fullSyncEnabled = false;
                        ImCommandHandler imCommandHandler = new ImCommandHandler(manager);
                        AppSessionManager.getInstance().getGroupManager().requestGroupList(imCommandHandler);
                        break;
                    }
                    default:
                        break;
                }
            } else if (manager.grpArchStamp != ServerConfigManager.getInstance().getSvrGrpArchStamp()
                    || manager.grpDataStamp != ServerConfigManager.getInstance().getSvrGrpDataStamp()) {
                ArrayList stamps = manager.buildStamps();
                ImCommandHandler imCommandHandler = new ImCommandHandler(manager);
                if (stamps != null && stamps.size() > 0) {
                    AppSessionManager.getInstance().getGroupManager().requestGroupDiff(stamps, imCommandHandler);
                }
            }
            ArrayList userAlterInfos = respGetGrpAlterInfo.AlterGrpInfo.UsrAlterGrpInfo;
            // alterGroups is rebuilt only when this page carries user entries. A page without them
            // leaves the previous entries in place, and the loop below uses those.
            if (userAlterInfos != null && !userAlterInfos.isEmpty()) {
                if (manager.alterGroups == null) {
                    manager.alterGroups = new ArrayList();
                }
                manager.alterGroups.clear();
                for (GrpAlterInfo grpAlterInfo : (ArrayList<GrpAlterInfo>) userAlterInfos) {
                    if (grpAlterInfo != null) {
                        SessionState sessionState = new SessionState(manager);
                        // The group id goes into lastTime and the type-3 count into lastId;
                        // entries without a positive count are dropped.
                        sessionState.lastTime = grpAlterInfo.GrpId;
                        readAlterCount(grpAlterInfo.AlterInfo, sessionState);
                        if (sessionState.lastId > 0L) {
                            manager.alterGroups.add(sessionState);
                        }
                    }
                }
            }
            if (manager.alterGroups != null && !manager.alterGroups.isEmpty()) {
                // Must run before the loop so that dirty reflects the stored group flags when
                // counts are chosen.
                manager.markDirtyAlters(manager.alterGroups);
                for (SessionState sessionState : (ArrayList<SessionState>) manager.alterGroups) {
                    if (manager.getAlterCount(sessionState.lastTime) > 0L) {
                        long groupId = sessionState.lastTime;
                        boolean dirty = sessionState.dirty;
                        long count = manager.getAlterCount(sessionState.lastTime);
                        ImCommandHandler imCommandHandler = new ImCommandHandler(manager);
                        // A dirty group is asked for count 0 instead of the capped count. Example:
                        // lastId 35 and not dirty gives min(20, 35) = 20 messages requested; the
                        // same group marked dirty requests 0.
                        if (dirty) {
                            count = 0L;
                        }
                        int msgCount = (int) count;
                        AppSessionManager.getInstance().getGroupManager().requestGroupOfflineMsg(groupId, msgCount, 0L, imCommandHandler);
                    }
                }
            }
            ImCommandHandler imCommandHandler = new ImCommandHandler(manager);
            AppSessionManager.getInstance().getGroupManager().requestRecentFriends(imCommandHandler);
        }
        // EndSeq is the last index returned, so the next page starts one after it. Example: EndSeq
        // 9 and TotalNum 25 requests from 10. A nextSeq of 25 or more, or of zero or less, ends
        // paging.
        int nextSeq = respGetGrpAlterInfo.EndSeq + 1;
        if (nextSeq < respGetGrpAlterInfo.TotalNum && nextSeq > 0) {
            // When disconnected no request is sent, but false is still returned because paging is
            // unfinished.
            if (IMManager.getInstance().isConnected()) {
                AppSessionManager.getInstance().getGroupManager().requestAlterInfo(nextSeq,
                        ServerConfigManager.getInstance().getSvrGrpListStamp(),
                        ServerConfigManager.getInstance().getSvrGrpArchStamp(),
                        ServerConfigManager.getInstance().getSvrGrpDataStamp(), handler);
            }
            return false;
        }
        return true;
    }

    /**
     * Handles per-group stamps. diffStamps sorts changed ids into member-list and data lists and
     * saves the new stamps. Each member-list change gets its own request from page 0, while all
     * data changes go in one batch request. That data list is kept in pendingGrpList so
     * handleBatchGroupData can page through it and then commit grpDataStamp.
     */
    static boolean onGroupDiff(GroupManager manager, Message message) {
        if (!(message.obj instanceof RespGetGrpDiff)) {
            return true;
        }
        RespGetGrpDiff respGetGrpDiff = (RespGetGrpDiff) message.obj;
        ArrayList dataChanged = new ArrayList();
        ArrayList archChanged = new ArrayList();
        manager.diffStamps(respGetGrpDiff.GrpDiff, dataChanged, archChanged);
        manager.pendingGrpList = dataChanged;
        if (!archChanged.isEmpty()) {
            for (Long groupId : (ArrayList<Long>) archChanged) {
                long id = groupId;
                ImCommandHandler imCommandHandler = new ImCommandHandler(manager);
                AppSessionManager.getInstance().getGroupManager().requestMemberArch(id, 0, imCommandHandler);
            }
        }
        if (!dataChanged.isEmpty()) {
            ImCommandHandler imCommandHandler = new ImCommandHandler(manager);
            AppSessionManager.getInstance().getGroupManager().requestBatchData(dataChanged, 0, imCommandHandler);
        }
        return true;
    }

    /**
     * Member pages are stored and continued by handleMemberArch.
     */
    static boolean onMemberArch(GroupManager manager, Message message, Handler handler) {
        return manager.handleMemberArch(message, handler);
    }

    static boolean onRecentFriends(GroupManager manager, Message message) {
        return manager.handleRecentFriends(message);
    }

    static boolean onBatchGroupData(GroupManager manager, Message message, Handler handler) {
        return manager.handleBatchGroupData(message, handler);
    }

    /**
     * Stores a page of offline group messages, then asks for more while the group's remaining
     * count is positive. Each stored message is unread, not sent, uinType 2, with the group id in
     * msgSeq. The group's recent-contact row is then updated or inserted from the last message
     * stored. Returns false after requesting another page.
     */
    static boolean onOfflineMessages(GroupManager manager, Message message, Handler handler) {
        if (!(message.obj instanceof RespGetGrpOffLMsg)) {
            return true;
        }
        RespGetGrpOffLMsg respGetGrpOffLMsg = (RespGetGrpOffLMsg) message.obj;
        ArrayList offLMsgs = respGetGrpOffLMsg.vOffLMsg;
        if (offLMsgs != null && offLMsgs.size() != 0) {
            for (OffLMsg offLMsg : (ArrayList<OffLMsg>) offLMsgs) {
                GrpMsg grpMsg = offLMsg.stMsg;
                // Recorded before any check, so a message that ends the batch still moves the last
                // message time.
                IMManager.getInstance().setLastMsgTime(grpMsg.iMsgTime);
                // A message sent by this user ends the batch
                if (grpMsg.lFromMid.equals(manager.selfUin)) {
                    break;
                }
                ChatMessageInfo recentContact = null;
                if (grpMsg.shMsgType == GrpMsgType.RICH_MSG.value()) {
                    RichMsg richMsg = new RichMsg();
                    // A rich message carries a JCE-encoded RichMsg in strMsg, and each of its
                    // items becomes a separate stored message.
                    richMsg.readFrom(new JceInputStream(grpMsg.strMsg));
                    for (MsgItem msgItem : richMsg.VecMsg) {
                        String content = CommonUtils.bytesToString(msgItem.MsgContent);
                        MessageRecordInfo chatMessage = new MessageRecordInfo();
                        // Type 1 is text, types 3 and 4 are stored with the formatted transfer key. A
                        // duplicate of any of these skips only that item, not the rest of the
                        // message.
                        switch (msgItem.cType) {
                            case 1:
                                if (MessageDbHelper.hasMessage(App.getStoredContext(), manager.selfUin, grpMsg.lFromMid, content,
                                        grpMsg.iMsgTime, 2, 0)) {
                                    continue;
                                }
                                chatMessage.msgType = 0;
                                chatMessage.msg = content;
                                break;
                            case 3:
                                if (MessageDbHelper.hasMessage(App.getStoredContext(), manager.selfUin, grpMsg.lFromMid, content,
                                        grpMsg.iMsgTime, 2, 1)) {
                                    continue;
                                }
                                chatMessage.msgType = 1;
                                chatMessage.msg = TransferKeyFormatter.format(content, 0L, false);
                                break;
                            case 4:
                                if (MessageDbHelper.hasMessage(App.getStoredContext(), manager.selfUin, grpMsg.lFromMid, content,
                                        grpMsg.iMsgTime, 2, 2)) {
                                    continue;
                                }
                                chatMessage.msgType = 2;
                                chatMessage.msg = TransferKeyFormatter.format(content, 0L, false);
                                break;
                            default:
                                break;
                        }
                        // An item whose cType is none of 1, 3 or 4 reaches here with msgType and
                        // msg left at their initial values.
                        chatMessage.selfUin = manager.selfUin;
                        chatMessage.friendUin = grpMsg.lFromMid;
                        chatMessage.isRead = 0;
                        chatMessage.isSend = false;
                        chatMessage.time = grpMsg.iMsgTime;
                        chatMessage.uinType = 2;
                        chatMessage.msgSeq = grpMsg.lGrpId;
                        MessageDbHelper.insertMessage(App.getStoredContext(), chatMessage, 2, true);
                        // Rebuilt for each stored item, so after the loop it reflects the last
                        // one; an item skipped as a duplicate leaves the previous value in place.
                        recentContact = new ChatMessageInfo();
                        // When GroupDataHelper.hasMessages is false for this group, the recent row
                        // gets flag 1 and the group's data is fetched through addPendingGroup,
                        // which ignores groups already pending.
                        if (!GroupDataHelper.hasMessages(App.getStoredContext(), manager.selfUin, grpMsg.lGrpId)) {
                            recentContact.flag = 1;
                            manager.addPendingGroup(grpMsg.lGrpId);
                        }
                        recentContact.selfUin = chatMessage.selfUin;
                        recentContact.friendUin = chatMessage.friendUin;
                        recentContact.msg = chatMessage.msg;
                        recentContact.msgType = chatMessage.msgType;
                        recentContact.uinType = chatMessage.uinType;
                        recentContact.time = chatMessage.time;
                        recentContact.groupId = grpMsg.lGrpId;
                    }
                } else if (grpMsg.shMsgType != 1000) {
                    String content = CommonUtils.bytesToString(grpMsg.strMsg);
                    // An already stored text message ends the batch
                    if (MessageDbHelper.hasMessage(App.getStoredContext(), manager.selfUin, grpMsg.lFromMid, content,
                            grpMsg.iMsgTime, 2, 0)) {
                        break;
                    }
                    MessageRecordInfo chatMessage = new MessageRecordInfo();
                    chatMessage.selfUin = manager.selfUin;
                    chatMessage.friendUin = grpMsg.lFromMid;
                    chatMessage.msg = content;
                    chatMessage.isRead = 0;
                    chatMessage.isSend = false;
                    chatMessage.msgType = 0;
                    chatMessage.uinType = 2;
                    chatMessage.time = grpMsg.iMsgTime;
                    chatMessage.msgSeq = grpMsg.lGrpId;
                    MessageDbHelper.insertMessage(App.getStoredContext(), chatMessage, 2, true);
                    recentContact = new ChatMessageInfo();
                    recentContact.selfUin = chatMessage.selfUin;
                    recentContact.friendUin = chatMessage.friendUin;
                    recentContact.msg = chatMessage.msg;
                    recentContact.msgType = chatMessage.msgType;
                    recentContact.uinType = chatMessage.uinType;
                    recentContact.time = chatMessage.time;
                    recentContact.groupId = grpMsg.lGrpId;
                }
                // Stays null when nothing was stored for this message, and then no recent row is
                // touched.
                if (recentContact != null) {
                    if (MessageDbHelper.hasRecentMessages(App.getStoredContext(), recentContact.selfUin, String.valueOf(recentContact.groupId), 2)) {
                        MessageDbHelper.updateRecentContact(App.getStoredContext(), recentContact, 2);
                    } else {
                        MessageDbHelper.insertRecentContact(App.getStoredContext(), recentContact);
                    }
                }
            }
        }
        long offMsgSeek = respGetGrpOffLMsg.OffMsgSeek;
        if (respGetGrpOffLMsg.vOffLMsg != null && !respGetGrpOffLMsg.vOffLMsg.isEmpty()) {
            // Every message in the reply counts against the remaining count, including any after a
            // break above. Example: lastId 30 asks for 20 first; a 20-message reply leaves 10, so
            // min(20, 10) = 10 more are requested from OffMsgSeek. A 10-message reply then leaves
            // 0, and true is returned.
            manager.consumeAlterCount(respGetGrpOffLMsg.GrpId, respGetGrpOffLMsg.vOffLMsg.size());
            if (manager.getAlterCount(respGetGrpOffLMsg.GrpId) > 0L) {
                long groupId = respGetGrpOffLMsg.GrpId;
                boolean dirty = manager.isAlterFlagged(respGetGrpOffLMsg.GrpId);
                long count = manager.getAlterCount(respGetGrpOffLMsg.GrpId);
                int msgCount = (int) (dirty ? 0L : count);
                // Continues from the server's OffMsgSeek with the caller's handler, so the next
                // page returns here.
                AppSessionManager.getInstance().getGroupManager().requestGroupOfflineMsg(groupId, msgCount, offMsgSeek, handler);
                return false;
            }
        }
        return true;
    }

    /**
     * Stores one page of a group's members, saves the group's own member stamp if it is non-zero,
     * and then either commits the alter-info arch stamp or requests the next page.
     */
    private boolean handleMemberArch(Message message, Handler handler) {
        if (!(message.obj instanceof RespGetGrpMemberArch)) {
            return true;
        }
        RespGetGrpMemberArch respGetGrpMemberArch = (RespGetGrpMemberArch) message.obj;
        long groupId = respGetGrpMemberArch.GrpId;
        ArrayList members = respGetGrpMemberArch.GrpMember;
        int memberArchStamp = respGetGrpMemberArch.GrpMemberArchStamp;
        if (members != null) {
            // Only the first page replaces the stored members; later pages add to them.
            if (respGetGrpMemberArch.EndSeq + 1 - members.size() <= 0) {
                // Example: EndSeq 49 with 50 members gives 0, the first page, so stored members
                // are wiped. EndSeq 99 with 50 members gives 50, a later page, so stored members
                // are kept.
                GroupDataHelper.deleteGroupMembers(App.getStoredContext(), groupId);
            }
            ArrayList memberInfos = new ArrayList();
            Iterator iterator = members.iterator();
            while (iterator.hasNext()) {
                GrpMemberNature grpMemberNature = (GrpMemberNature) iterator.next();
                GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                groupMemberInfo.groupId = groupId;
                groupMemberInfo.memberUin = grpMemberNature.Mid;
                groupMemberInfo.memberNick = grpMemberNature.Nick;
                groupMemberInfo.memberNature = grpMemberNature.Nature;
                memberInfos.add(groupMemberInfo);
            }
            // Runs under the instance lock, the same lock that guards the recent-contact
            // check-and-insert steps in this class.
            synchronized (this) {
                GroupDataHelper.upsertGroupMembers(App.getStoredContext(), memberInfos);
            }
        }
        // A zero stamp leaves the group's stored arch stamp unchanged.
        if (memberArchStamp != 0) {
            GroupDataHelper.updateArchStamp(App.getStoredContext(), groupId, this.selfUin, memberArchStamp);
        }
        int nextSeq = respGetGrpMemberArch.EndSeq + 1;
        // On the last page the arch stamp from the latest alter info, not this group's stamp, is
        // committed to ServerConfigManager.
        if (nextSeq >= respGetGrpMemberArch.TotalNum || nextSeq <= 0) {
            long archStamp = this.grpArchStamp;
            ServerConfigManager.getInstance().setSvrGrpArchStamp(archStamp);
            return true;
        }
        AppSessionManager.getInstance().getGroupManager().requestMemberArch(respGetGrpMemberArch.GrpId, nextSeq, handler);
        return false;
    }

    /**
     * Stores one page of group data. Each group row is updated or inserted with name, member count
     * and data stamp. The group's recent flag is then set to 0, its failed messages are reset, and
     * a placeholder recent-contact row (msgType 4, time 0) is added if the group has none.
     */
    private boolean handleBatchGroupData(Message message, Handler handler) {
        if (!(message.obj instanceof RespGetBatchGrpData)) {
            return true;
        }
        RespGetBatchGrpData respGetBatchGrpData = (RespGetBatchGrpData) message.obj;
        ArrayList batchGrpData = respGetBatchGrpData.BatchGrpData;
        if (batchGrpData != null && batchGrpData.size() != 0) {
            Iterator iterator = batchGrpData.iterator();
            while (iterator.hasNext()) {
                GrpData grpData = (GrpData) iterator.next();
                Context context = App.getStoredContext();
                long groupId = grpData.GrpId;
                String uin = this.selfUin;
                String groupName = grpData.GrpName;
                int memberNum = grpData.GrpMemberNum;
                int dataStamp = grpData.GrpDataStamp;
                // A group id of 0 or a null selfUin skips the row write, but the recent-contact
                // steps below still run for that group.
                if (groupId != 0L && uin != null) {
                    ContentValues values = new ContentValues();
                    ContentResolver contentResolver = context.getContentResolver();
                    values.put("grpid", Long.valueOf(groupId));
                    values.put("selfuin", uin);
                    values.put("grpname", groupName);
                    values.put("membernum", Integer.valueOf(memberNum));
                    values.put("datastamp", Integer.valueOf(dataStamp));
                    String[] selectionArgs = {String.valueOf(groupId), uin};
                    // Update first and insert only when no row matched, so each group keeps one
                    // row per account.
                    if (contentResolver.update(GroupInfoContract.notifyUri, values, "grpid=? and selfuin=?", selectionArgs) <= 0) {
                        contentResolver.insert(GroupInfoContract.notifyUri, values);
                    }
                }
                MessageDbHelper.updateRecentFlag(App.getStoredContext(), this.selfUin, grpData.GrpId, 0);
                MessageDbHelper.resetFailedMessages(App.getStoredContext(), this.selfUin, grpData.GrpId);
                ChatMessageInfo chatMessageInfo = new ChatMessageInfo();
                chatMessageInfo.selfUin = ProfileCache.getInstance().getHash();
                chatMessageInfo.msgType = 4;
                chatMessageInfo.uinType = 2;
                chatMessageInfo.time = 0;
                chatMessageInfo.groupId = grpData.GrpId;
                // Holding the instance lock keeps two handlers on this instance from interleaving
                // between the check and the insert.
                synchronized (this) {
                    if (!MessageDbHelper.hasRecentMessages(App.getStoredContext(), chatMessageInfo.selfUin, String.valueOf(chatMessageInfo.groupId), 2)) {
                        MessageDbHelper.insertRecentContact(App.getStoredContext(), chatMessageInfo);
                    }
                }
            }
        }
        int nextSeq = respGetBatchGrpData.EndSeq + 1;
        if (nextSeq >= respGetBatchGrpData.TotalNum || nextSeq <= 0) {
            // The data stamp is committed only when pendingGrpList is non-empty, and the list is
            // then emptied.
            if (this.pendingGrpList != null && !this.pendingGrpList.isEmpty()) {
                long dataStamp = this.grpDataStamp;
                ServerConfigManager.getInstance().setSvrGrpDataStamp(dataStamp);
                this.pendingGrpList.clear();
            }
            return true;
        }
        // Later pages ask for the ids in pendingGrpList, whatever ids the first request carried.
        ArrayList pending = this.pendingGrpList;
        AppSessionManager.getInstance().getGroupManager().requestBatchData(pending, nextSeq, handler);
        return false;
    }

    /**
     * Merges the server's recent-contact list and ignores replies with a non-zero result. Each
     * entry becomes a msgType 4 row. idType 1 is a friend keyed by strPYID with uinType 0; any
     * other idType gets uinType 2, and lGrpID is copied only for idType 2. Missing rows are
     * inserted, and existing ones are overwritten only where their time is older than the
     * server's.
     */
    private boolean handleRecentFriends(Message message) {
        if (!(message.obj instanceof RespGetRecentFriendsV2)) {
            return true;
        }
        RespGetRecentFriendsV2 respGetRecentFriendsV2 = (RespGetRecentFriendsV2) message.obj;
        if (respGetRecentFriendsV2.result != 0) {
            return true;
        }
        Iterator iterator = respGetRecentFriendsV2.vecRecInfo.iterator();
        while (iterator.hasNext()) {
            RecentInfo recentInfo = (RecentInfo) iterator.next();
            ChatMessageInfo chatMessageInfo = new ChatMessageInfo();
            chatMessageInfo.selfUin = ProfileCache.getInstance().getHash();
            chatMessageInfo.msgType = 4;
            // recentTime is narrowed to int here, and that value is also the bound in the update
            // selection.
            chatMessageInfo.time = (int) recentInfo.recentTime;
            int uinType;
            if (recentInfo.idType == 1) {
                chatMessageInfo.friendUin = recentInfo.strPYID;
                uinType = 0;
            } else {
                if (recentInfo.idType == 2) {
                    chatMessageInfo.groupId = recentInfo.lGrpID;
                }
                uinType = 2;
            }
            chatMessageInfo.uinType = uinType;
            synchronized (this) {
                if (!MessageDbHelper.hasRecentContactMessages(App.getStoredContext(), chatMessageInfo, uinType)) {
                    MessageDbHelper.insertRecentContact(App.getStoredContext(), chatMessageInfo);
                } else {
                    Context context = App.getStoredContext();
                    String peer = uinType == 2 ? String.valueOf(chatMessageInfo.groupId) : chatMessageInfo.friendUin;
                    // flag is not assigned on this new object, so the check uses the value a new
                    // ChatMessageInfo starts with.
                    if (MessageDbHelper.hasRecentMessagesWithFlag(context, chatMessageInfo.selfUin, peer, chatMessageInfo.flag, uinType)) {
                        ContentValues values = new ContentValues();
                        ContentResolver contentResolver = App.getStoredContext().getContentResolver();
                        chatMessageInfo.writeToValues(values);
                        String selection;
                        String[] selectionArgs;
                        // Only entries older than the server's recent time are overwritten
                        switch (uinType) {
                            case 2:
                                selectionArgs = new String[]{chatMessageInfo.selfUin, String.valueOf(chatMessageInfo.groupId), String.valueOf(chatMessageInfo.time)};
                                selection = "selfuin=? and grpid=? and uintype=2 and time<?";
                                break;
                            default:
                                selectionArgs = new String[]{chatMessageInfo.selfUin, chatMessageInfo.friendUin, String.valueOf(chatMessageInfo.time)};
                                // Friend rows exclude uinType 2 and 3, so group rows are never
                                // overwritten by a friend entry.
                                selection = "selfuin=? and frienduin=? and uintype<>2 and uintype<>3 and time<?";
                                break;
                        }
                        contentResolver.update(RecentMessageContract.notifyUri, values, selection, selectionArgs);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Applies a pushed alter notice. Non-zero global stamps go straight to ServerConfigManager,
     * and zero leaves each one as it was. For each group, the last type-1 and last type-2 items
     * supply stamps; going by the helpers that receive them, type 1 is the member-list stamp and
     * type 2 the data stamp. No fetch is started here.
     */
    public final void applyUserAlterGrpInfo(UserAlterGrpInfo userAlterGrpInfo) {
        if (userAlterGrpInfo == null) {
            return;
        }
        if (userAlterGrpInfo.GrpListStamp != 0) {
            long listStamp = userAlterGrpInfo.GrpListStamp;
            ServerConfigManager.getInstance().setSvrGrpListStamp(listStamp);
        }
        if (userAlterGrpInfo.SvrGrpArchStamp != 0) {
            long archStamp = userAlterGrpInfo.SvrGrpArchStamp;
            ServerConfigManager.getInstance().setSvrGrpArchStamp(archStamp);
        }
        if (userAlterGrpInfo.SvrGrpDataStamp != 0) {
            long dataStamp = userAlterGrpInfo.SvrGrpDataStamp;
            ServerConfigManager.getInstance().setSvrGrpDataStamp(dataStamp);
        }
        if (userAlterGrpInfo.UsrAlterGrpInfo == null || userAlterGrpInfo.UsrAlterGrpInfo.isEmpty()) {
            return;
        }
        Iterator iterator = userAlterGrpInfo.UsrAlterGrpInfo.iterator();
        while (iterator.hasNext()) {
            GrpAlterInfo grpAlterInfo = (GrpAlterInfo) iterator.next();
            if (grpAlterInfo == null || grpAlterInfo.AlterInfo == null || grpAlterInfo.AlterInfo.isEmpty()) {
                continue;
            }
            long groupId = grpAlterInfo.GrpId;
            long typeTwoStamp = 0;
            long typeOneStamp = 0;
            Iterator itemIterator = grpAlterInfo.AlterInfo.iterator();
            while (itemIterator.hasNext()) {
                GrpInfoItem grpInfoItem = (GrpInfoItem) itemIterator.next();
                if (grpInfoItem != null) {
                    if (grpInfoItem.Type == 1) {
                        typeOneStamp = grpInfoItem.Content;
                    } else if (grpInfoItem.Type == 2) {
                        typeTwoStamp = grpInfoItem.Content;
                    }
                }
            }
            // Both stamps present writes both; only type 1 updates the arch stamp; only type 2
            // updates or inserts the data stamp; neither writes nothing.
            if (typeOneStamp != 0) {
                if (typeTwoStamp != 0) {
                    GroupDataHelper.updateGroupStamps(App.getStoredContext(), groupId, this.selfUin, typeTwoStamp, typeOneStamp);
                } else {
                    GroupDataHelper.updateArchStamp(App.getStoredContext(), groupId, this.selfUin, typeOneStamp);
                }
            } else if (typeTwoStamp != 0) {
                Context context = App.getStoredContext();
                String uin = this.selfUin;
                if (groupId != 0L && uin != null) {
                    ContentValues values = new ContentValues();
                    values.put("grpid", Long.valueOf(groupId));
                    values.put("selfuin", uin);
                    values.put("datastamp", Long.valueOf(typeTwoStamp));
                    ContentResolver contentResolver = context.getContentResolver();
                    // Writes through the no-notify URI, unlike handleBatchGroupData, which uses
                    // notifyUri.
                    Uri stampUri = GroupInfoContract.noNotifyUri;
                    if (contentResolver.update(stampUri, values, "grpid=? and selfuin=?",
                            new String[]{String.valueOf(groupId), uin}) <= 0) {
                        contentResolver.insert(stampUri, values);
                    }
                }
            }
        }
    }

    /**
     * Builds one GrpStamp per stored group of this account, with its stored member-list and data
     * stamps; callers send no diff when the list is empty.
     */
    final ArrayList buildStamps() {
        ArrayList groupInfos = GroupDataHelper.getGroupInfos(App.getStoredContext(), this.selfUin);
        ArrayList stamps = new ArrayList();
        Iterator iterator = groupInfos.iterator();
        while (iterator.hasNext()) {
            GroupInfo groupInfo = (GroupInfo) iterator.next();
            GrpStamp grpStamp = new GrpStamp();
            grpStamp.GrpId = groupInfo.groupId;
            grpStamp.GrpArchStamp = groupInfo.archiveStamp;
            grpStamp.GrpDataStamp = groupInfo.dataStamp;
            stamps.add(grpStamp);
        }
        return stamps;
    }

    /**
     * Compares server stamps with stored ones. A known group with a changed stamp goes into the
     * matching output list, and both its stamps are written back. An unknown group is inserted
     * with the server stamps and added to both lists. Example: stored arch 5, data 7 against
     * server arch 5, data 8 puts the id only in dataChanged.
     */
    final void diffStamps(ArrayList serverStamps, ArrayList dataChanged, ArrayList archChanged) {
        if (serverStamps != null && serverStamps.size() != 0) {
            ArrayList groupInfos = GroupDataHelper.getGroupInfos(App.getStoredContext(), this.selfUin);
            Iterator iterator = serverStamps.iterator();
            while (iterator.hasNext()) {
                GrpStamp grpStamp = (GrpStamp) iterator.next();
                GroupInfo findGroupById = findGroupById(grpStamp.GrpId, groupInfos);
                if (findGroupById != null) {
                    int changed = 0;
                    if (grpStamp.GrpArchStamp != findGroupById.archiveStamp) {
                        archChanged.add(Long.valueOf(grpStamp.GrpId));
                        findGroupById.archiveStamp = grpStamp.GrpArchStamp;
                        changed = 1;
                    }
                    if (grpStamp.GrpDataStamp != findGroupById.dataStamp) {
                        dataChanged.add(Long.valueOf(grpStamp.GrpId));
                        findGroupById.dataStamp = grpStamp.GrpDataStamp;
                        changed = 1;
                    }
                    if (changed != 0) {
                        GroupDataHelper.updateGroupStamps(App.getStoredContext(), findGroupById.groupId, this.selfUin, grpStamp.GrpDataStamp, grpStamp.GrpArchStamp);
                    }
                } else {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.groupId = grpStamp.GrpId;
                    groupInfo.selfUin = this.selfUin;
                    groupInfo.archiveStamp = grpStamp.GrpArchStamp;
                    groupInfo.dataStamp = grpStamp.GrpDataStamp;
                    GroupDataHelper.insertGroupInfo(App.getStoredContext(), groupInfo);
                    dataChanged.add(Long.valueOf(grpStamp.GrpId));
                    archChanged.add(Long.valueOf(grpStamp.GrpId));
                }
            }
        }
    }

    /**
     * Sets dirty on each entry whose stored group row has flag 1; entries with no stored row stay
     * as they are.
     */
    private void markDirtyAlters(ArrayList sessionStates) {
        ArrayList groupInfos = GroupDataHelper.getGroupInfos(App.getStoredContext(), this.selfUin);
        Iterator iterator = sessionStates.iterator();
        while (iterator.hasNext()) {
            SessionState sessionState = (SessionState) iterator.next();
            GroupInfo findGroupById = findGroupById(sessionState.lastTime, groupInfos);
            if (findGroupById != null && findGroupById.flag == 1) {
                sessionState.dirty = true;
            }
        }
    }

    /**
     * Linear search returning the first match by groupId; a null or empty list, or no match, gives
     * null.
     */
    private static GroupInfo findGroupById(long groupId, ArrayList groupInfos) {
        if (groupInfos != null && groupInfos.size() != 0) {
            Iterator iterator = groupInfos.iterator();
            while (iterator.hasNext()) {
                GroupInfo groupInfo = (GroupInfo) iterator.next();
                if (groupInfo.groupId == groupId) {
                    return groupInfo;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * The last type-3 item wins; without one, lastId keeps the value it already had.
     */
    private static void readAlterCount(ArrayList alterItems, SessionState sessionState) {
        if (alterItems != null && !alterItems.isEmpty() && sessionState != null) {
            Iterator iterator = alterItems.iterator();
            while (iterator.hasNext()) {
                GrpInfoItem grpInfoItem = (GrpInfoItem) iterator.next();
                if (grpInfoItem != null && grpInfoItem.Type == 3) {
                    sessionState.lastId = grpInfoItem.Content;
                }
            }
        }
    }

    /**
     * Returns dirty of the first entry for the group, or false when the group has no entry.
     */
    final boolean isAlterFlagged(long groupId) {
        if (this.alterGroups != null && !this.alterGroups.isEmpty()) {
            Iterator iterator = this.alterGroups.iterator();
            while (iterator.hasNext()) {
                SessionState sessionState = (SessionState) iterator.next();
                if (sessionState != null && sessionState.lastTime == groupId) {
                    return sessionState.dirty;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns the first matching entry's remaining count capped at maxUnreadCount: lastId 35 gives
     * 20 and lastId 7 gives 7; no entry gives 0.
     */
    final long getAlterCount(long groupId) {
        if (this.alterGroups != null && !this.alterGroups.isEmpty()) {
            Iterator iterator = this.alterGroups.iterator();
            while (iterator.hasNext()) {
                SessionState sessionState = (SessionState) iterator.next();
                if (sessionState != null && sessionState.lastTime == groupId) {
                    return Math.min(maxUnreadCount, sessionState.lastId);
                }
            }
            return 0L;
        }
        return 0L;
    }

    /**
     * Subtracts count from the group's remaining count and returns true at the first match left at
     * zero or more. A match driven negative keeps the search going, and false follows if none
     * qualifies. A count of zero or less changes nothing.
     */
    private boolean consumeAlterCount(long groupId, int count) {
        if (this.alterGroups != null && !this.alterGroups.isEmpty() && count > 0) {
            Iterator iterator = this.alterGroups.iterator();
            while (iterator.hasNext()) {
                SessionState sessionState = (SessionState) iterator.next();
                if (sessionState != null && sessionState.lastTime == groupId) {
                    sessionState.lastId -= count;
                    if (sessionState.lastId >= 0) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns the member uins stored for the group; the lookup takes no account.
     */
    public static ArrayList loadGroupMembers(long groupId) {
        return GroupDataHelper.getMemberUins(App.getStoredContext(), groupId);
    }

    /**
     * Returns the stored name of the group under this account.
     */
    public final String getGroupName(long groupId) {
        return GroupDataHelper.getGroupName(App.getStoredContext(), groupId, this.selfUin);
    }
}

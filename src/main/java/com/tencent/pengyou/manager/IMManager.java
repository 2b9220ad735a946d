/*
 * Runs the instant-messaging session for one account as a singleton tied to the current uin.
 * startPush registers two push commands and logs in through the group manager, with replies going
 * to an internal background handler. connect requests offline messages, server config, the black
 * list and the stranger setting, then schedules the heartbeat timer and fires the one-shot login
 * callback. Roam and prefetch requests look up a session MediaRef in sessionList and record it in
 * requestMap under the returned request id. lastMsgTime tracks the newest message time seen and
 * only moves forward. After stop clears currentUin, many of the methods return at once, and the
 * next getInstance call builds a new manager.
 */
package com.tencent.pengyou.manager;

import android.content.ContentValues;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.NetStateListener;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.logic.ServerConfigManager;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.MessageRecordInfo;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.pengyou.provider.RecentMessageContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import pengyou.AccostSvrMsg;
import pengyou.GrpMsg;
import pengyou.Msg;
import pengyou.ReqDownGrpMsg;
import pengyou.RespLogin;
import pengyou.SvrMsg;

import com.tencent.qqservice.sub.im.IMCommand;

public final class IMManager implements IMCommand{
    /**
     * Cleared by stop and by ImNetStateListener when the network state is not positive. Unless
     * forced, startPush logs in only while this is false.
     */
    boolean connected;

    /**
     * The heartbeat timer. connect replaces it and stop cancels it.
     */
    private Timer timer;

    /**
     * Heartbeat period in seconds, 300 by default. connect reads it when it schedules the timer.
     */
    int heartbeatInterval;

    /**
     * Set as soon as a login starts, so a second startPush call does nothing until stop resets it.
     */
    boolean started;

    /**
     * Emptied whenever a full black-list request (argument 0) is sent.
     */
    ArrayList blackListIds;

    RespLogin loginMsg;

    private HashMap cacheMap;

    /**
     * One-shot callback: connect fires it with success, onLoginFailed fires it with the reason,
     * and either one then clears it.
     */
    private ResultCallback loginCallback;

    // Keeps the heartbeat at least 120 seconds, otherwise 30 seconds below the given value.
    static void setHeartbeatInterval(IMManager manager, int seconds)
    {
        // Worked values: 90 gives 120 and 300 gives 270. Only values below 120 are raised, so 120
        // gives 90 and 149 gives 119.
        if(seconds < 120)
            manager.heartbeatInterval = 120;
        else
            manager.heartbeatInterval = seconds - 30;
    }

    private IMManager() {
        connected = false;
        heartbeatInterval = 300;
        started = false;
        blackListIds = new ArrayList();
        sessionList = new ArrayList();
        requestMap = new ConcurrentHashMap();
        lastMsgTime = 0;
        cacheMap = new HashMap();
        appCore = (AppEnvironment)App.getAppDelegate();
        // Login, offline-message, config and unread replies are delivered through this handler on
        // the background looper.
        handler = new IMMessageHandler(this, appCore.getBackgroundHandler().getLooper());
        netListener = new ImNetStateListener(this);
        currentUin = ProfileCache.getInstance().getUin();
        connectTime = 0L;
        // Seeds lastMsgTime with the newest stored time for this account hash, taking the larger
        // of message types 0 and 2.
        int msgTime = MessageDbHelper.getLastMsgTime(App.getStoredContext(), ProfileCache.getInstance().getHash(), 0);
        int groupMsgTime = MessageDbHelper.getLastMsgTime(App.getStoredContext(), ProfileCache.getInstance().getHash(), 2);
        msgTime = Math.max(msgTime, groupMsgTime);
        // lastMsgTime was just set to 0, so a negative stored time leaves it at 0.
        if(msgTime >= lastMsgTime)
            lastMsgTime = msgTime;
    }

    public final HashMap getCacheMap()
    {
        // Rebuilds the map after releaseCaches set it to null, so callers never get null.
        if(cacheMap == null)
            cacheMap = new HashMap();
        return cacheMap;
    }

    public final int getLastMsgTime()
    {
        return lastMsgTime;
    }

    public final void setLastMsgTime(int i)
    {
        // Only moves forward. With 500 stored, 400 is ignored and 600 is kept.
        if(i >= lastMsgTime)
            lastMsgTime = i;
    }

    /**
     * Drops all sessions and pending request ids. The lazy getters and the request methods
     * recreate empty collections, so later calls do not hit null.
     */
    public final void releaseCaches()
    {
        if(sessionList != null)
        {
            sessionList.clear();
            sessionList = null;
        }
        if(requestMap != null)
        {
            requestMap.clear();
            requestMap = null;
        }
        if(cacheMap != null)
        {
            cacheMap.clear();
            cacheMap = null;
        }
    }

    public static IMManager getInstance()
    {
        // When the logged-in uin no longer matches, the old manager is stopped before the new one
        // is built. Stopping it logs out and unregisters push, and the new manager seeds its own
        // lastMsgTime from the database.
        if(instance == null){
            instance = new IMManager();
        } else if(!TextUtils.equals(instance.currentUin, ProfileCache.getInstance().getUin())){
            instance.stop();
            instance = new IMManager();
        }
        return instance;
    }

    private static IMManager instance = null;
    
    /**
     * 带回调的开启push接口
     */
    public final void startWithCallback(ResultCallback resultCallback)
    {
        // The callback is only stored here. It fires later from connect or onLoginFailed.
        if(currentUin == null)
            return;
        loginCallback = resultCallback;
        startPush(false);
    }

    public final void start()
    {
        startPush(false);
    }

    public final void startPush(boolean flag)
    {
        if(currentUin == null)
            return;
        else
        {
            String connectInfo = "IM start:" + connected;
            // A login goes ahead only when none has started and either flag forces it or the
            // manager is not connected.
            if(!started)
            {
                if(flag || !connected)
                {
                    // started is set before the login call, so a repeat call made while the login
                    // is in flight returns early.
                    started = true;
                    AppSessionManager.getInstance().registerPush("PYIMServer.Push");
                    AppSessionManager.getInstance().registerPush("PYGroupSvc.Push");
                    AppSessionManager.getInstance().getGroupManager().login(handler);
                    // The network listener is registered only after a login has been issued, and
                    // stop removes it.
                    appCore.addListener(netListener);
                    return;
                }
            }
            return;
        }
    }

    public final void stop()
    {
        if(currentUin == null)
            return;
        // Undoes startPush: it removes the listener, resets both flags, cancels the heartbeat,
        // logs out and unregisters the same two push commands.
        appCore.removeListener(netListener);
        started = false;
        connected = false;
        if(timer != null)
            timer.cancel();
        GroupManager.getInstance().clearAlterGroups();
        AppSessionManager.getInstance().getGroupManager().logout(handler);
        AppSessionManager.getInstance().unregisterPush("PYIMServer.Push");
        AppSessionManager.getInstance().unregisterPush("PYGroupSvc.Push");
        // Cleared last. After this, guarded calls do nothing and getInstance sees a different uin
        // and builds a new manager.
        currentUin = null;
    }

    public final void ackSvrMsg(SvrMsg svrMsg)
    {
        if(currentUin == null)
            return;
        Msg msg = svrMsg.stMsg;
        if(msg != null)
        {
            // The ack copies the identity fields (type, id, sender, receiver and time) and uses an
            // empty body, so no message content is sent back.
            Msg ack = new Msg();
            ack.shMsgType = msg.shMsgType;
            ack.iMsgID = msg.iMsgID;
            ack.strFromMid = msg.strFromMid;
            ack.strToMid = msg.strToMid;
            ack.iMsgTime = msg.iMsgTime;
            ack.strMsg = new byte[0];
            AppSessionManager.getInstance().getGroupManager().ackC2CMsg(ack);
        }
    }

    public final void ackAccostMsg(AccostSvrMsg accostsvrmsg)
    {
        if(currentUin == null)
            return;
        pengyou.Msg msg = accostsvrmsg.stMsg;
        if(msg != null)
        {
            // Same ack shape as ackSvrMsg, built from the accost message's fields.
            pengyou.Msg ack = new pengyou.Msg();
            ack.shMsgType = msg.shMsgType;
            ack.iMsgID = msg.iMsgID;
            ack.strFromMid = msg.strFromMid;
            ack.strToMid = msg.strToMid;
            ack.iMsgTime = msg.iMsgTime;
            ack.strMsg = new byte[0];
            AppSessionManager.getInstance().getGroupManager().ackAccostMsg(ack);
        }
    }

    public final void ackGroupMsg(ReqDownGrpMsg reqdowngrpmsg)
    {
        if(currentUin == null)
            return;
        pengyou.GrpMsg grpmsg = reqdowngrpmsg.stMsg;
        if(grpmsg != null)
        {
            // Group acks carry the sender and group id, where C2C acks carry the receiver.
            pengyou.GrpMsg ack = new pengyou.GrpMsg();
            ack.shMsgType = grpmsg.shMsgType;
            ack.GrpMsgID = grpmsg.GrpMsgID;
            ack.lFromMid = grpmsg.lFromMid;
            ack.lGrpId = grpmsg.lGrpId;
            ack.iMsgTime = grpmsg.iMsgTime;
            ack.strMsg = new byte[0];
            AppSessionManager.getInstance().getGroupManager().ackGroupMsg(ack);

        }
    }

    public final void requestOfflineMsgs(boolean friendMsgs, boolean accostMsgs)
    {
        if(currentUin == null)
            return;
        // Each flag sends its own request, and replies go to the internal handler.
        if(friendMsgs)
        {
            AppSessionManager.getInstance().getGroupManager().requestOfflineMsg(handler);
        }
        if(accostMsgs)
        {
            AppSessionManager.getInstance().getGroupManager().requestAccostOfflineMsg(handler);
        }
    }

    public final int requestPrefetchMsg(String friendHash, int chatType, int msgTime, Handler handler)
    {
        if(TextUtils.isEmpty(friendHash))
            return -1;
        // A prefetch needs an existing session keyed by account hash, chat type and friend hash.
        // Unlike requestRoamMsg it never adds one, and it returns -1 when none matches.
        MediaRef ref = findSession(new MediaRef(ProfileCache.getInstance().getHash(), chatType, friendHash));
        if(ref == null)
        	return -1;
        // The caller's handler is wrapped in a RoamMsgHandler for this manager.
        int requestId = AppSessionManager.getInstance().getGroupManager().requestPrefetchMsg(friendHash, msgTime, new RoamMsgHandler(this, handler));
        if(requestMap == null)
            requestMap = new ConcurrentHashMap();
        // Records which session the returned request id belongs to. getRequestMap exposes this
        // map.
        requestMap.put(Integer.valueOf(requestId), ref);
        return requestId;
    }

    public final int requestGroupPrefetchMsg(long grpId, int chatType, int msgTime, Handler handler)
    {
        // Group ids of zero or below return -1 without sending a request.
        if(!(grpId <= 0L))
        {
        	MediaRef ref = findSession(new MediaRef(ProfileCache.getInstance().getHash(), chatType, grpId));
                if(ref == null)
                	return -1;
            int requestid = AppSessionManager.getInstance().getGroupManager().requestGroupPrefetchMsg(grpId, msgTime, new RoamMsgHandler(this, handler));
            if(requestMap == null)
                requestMap = new ConcurrentHashMap();
            requestMap.put(Integer.valueOf(requestid), ref);
            return requestid;
        }  else
        {
            return -1;
        }
    }
    
    
    public final int requestRoamMsg(String uin, int specialUin, MediaRef session, Handler handler) 
    {
        if(TextUtils.isEmpty(uin)) {
            return -1;
        }
        // With no matching session, the caller's session is appended to sessionList and used. When
        // the caller's session is also null, the method returns -1.
        MediaRef currentSession = findSession(new MediaRef(ProfileCache.getInstance().getHash(), specialUin, uin));
        if(currentSession == null) {
            if(session != null) {
                if(sessionList == null) {
                    sessionList = new ArrayList();
                }
                sessionList.add(session);
                currentSession = session;
            } else {
                return -1;
            }
        }
        // The request carries the chosen session's expire time.
        int requestID = AppSessionManager.getInstance().getGroupManager().requestRoamMsg(uin, currentSession.getExpireTime(), new RoamMsgHandler(this, handler));
        if(requestMap == null) {
            requestMap = new ConcurrentHashMap();
        }
        requestMap.put(Integer.valueOf(requestID), currentSession);
        return requestID;
    }

    /**
     * The same rules as requestRoamMsg, but keyed by a positive numeric id.
     */
    public final int requestGroupRoamMsg(long l, int i, MediaRef mediaRef, Handler handler) {
        if(!(l <= 0L)) {
            MediaRef currentSession = findSession(new MediaRef(ProfileCache.getInstance().getHash(), i, l));
            if(currentSession == null) {
                if(mediaRef != null) {
                    if(sessionList == null) {
                        sessionList = new ArrayList();
                    }
                    sessionList.add(mediaRef);
                    currentSession = mediaRef;
                } else {
                    return -1;
                }
            }
            // The group request also carries the chosen session's expire time, and the id is
            // recorded under that session.
            int requestID = AppSessionManager.getInstance().getGroupManager().requestGroupRoamMsg(l, currentSession.getExpireTime(), new RoamMsgHandler(this, handler));
            if(requestMap == null) {
                requestMap = new ConcurrentHashMap();
            }
            requestMap.put(Integer.valueOf(requestID), currentSession);
            return requestID;
        } else {
            return -1;
        }
    }

    public final void requestServerConf()
    {
        if(currentUin == null)
            return;
        AppSessionManager.getInstance().getGroupManager().requestServerConf(handler);
        ServerConfigManager.getInstance().addListener(null);
    }
    
    /**
     * blackListIds is cleared only for 0, and only after the request has been issued.
     */
    public final void requestBlackList(int i)
    {
        if(currentUin == null)
            return;
        AppSessionManager.getInstance().getGroupManager().requestBlackList(i, handler);
        // Only 0 resets the local list.
        if(i == 0)
        {
            if(blackListIds == null)
                blackListIds = new ArrayList();
            blackListIds.clear();
        }
    }

    public final boolean isConnected()
    {
        return connected;
    }

    /**
     * Order: request offline messages, black list, stranger setting, then restart the heartbeat.
     * Cancelling the old timer first keeps only one heartbeat running.
     */
    protected final void connect() {
        requestOfflineMsgs(true, true);
        if(currentUin != null)
        {
            AppSessionManager.getInstance().getGroupManager().requestServerConf(handler);
            ServerConfigManager.getInstance().addListener(null);
        }
        requestBlackList(0);
        AppSessionManager.getInstance().getGroupManager().requestStrangerMessageSetting(handler);
        if(timer != null)
            timer.cancel();
        timer = new Timer();
        // The first tick comes after 60 seconds, then every heartbeatInterval seconds. The period
        // is converted to milliseconds, so 270 gives 270000.
        timer.schedule(new TimerFlushTask(this), 60000L, heartbeatInterval * 1000);
        // Group state is cleared before the list is synced again.
        GroupManager.getInstance().clearAlterGroups();
        GroupManager.getInstance().syncGroupList();
        if(loginCallback != null)
        {
            loginCallback.onResult(true, null);
            // Cleared after firing, so a later reconnect does not call it a second time.
            loginCallback = null;
        }
    }

    protected final void onLoginFailed(String reason)
    {
        // Stops first, which also clears currentUin, so the failure callback runs after teardown.
        stop();
        if(loginCallback != null)
        {
            loginCallback.onResult(false, reason);
            loginCallback = null;
        }
    }

    public final void refreshUnread()
    {
        if(currentUin == null)
        {
            return;
        } else
        {
            // Keeps the sequence number returned for this unread query.
            helloSeq = AppSessionManager.getInstance().getGroupManager().queryUnread(handler);
            return;
        }
    }
    
    public final void dumpState()
    {
        String curruin = "currUin:" + currentUin;
        String connectime = "connected time:" + connectTime;
        String loginmsg = "srvLoginMsg:" + loginMsg;
    }
    int helloSeq;
    protected final AppEnvironment appCore;
    private Handler handler;
    private NetStateListener netListener;
    private String currentUin;
    long connectTime;

    /**
     * Turns each Msg into message rows and recent rows through PengyouUtils, inserts the rows, and
     * when flag is set writes the last recent row to the recent-contact table. It returns true
     * only if there is at least one recent row and every one is newer than the session's priority.
     * A null or empty list or a null session returns false.
     */
    public static boolean addC2CMsgsToDb(ArrayList list, int i, MediaRef mediaref, boolean flag)
    {
        if(list != null && !list.isEmpty() && mediaref != null)
        {
            ArrayList recentRecords = new ArrayList();
            ArrayList records = new ArrayList();
            Iterator iterator = list.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                Msg msg = (Msg)iterator.next();
                // Calls getInstance on every message, which may rebuild the manager if the uin has
                // changed.
                IMManager imManager = getInstance();
                int k = msg.iMsgTime;
                if(k >= imManager.lastMsgTime)
                    imManager.lastMsgTime = k;
                ArrayList msgRecent = new ArrayList();
                ArrayList msgRows = PengyouUtils.toMsgRecordList(msg, i, msgRecent);
                if(msgRows != null && !msgRows.isEmpty())
                    records.addAll(msgRows);
                if(!msgRecent.isEmpty())
                    recentRecords.addAll(msgRecent);
            } while(true);
            String insertLog = (new StringBuilder("IMManager.addC2CMsgToDB-inserDB-size=")).append(records.size()).toString();
            if(!records.isEmpty())
            {
                MessageDbHelper.insertMessages(App.getStoredContext(), records,i);
                if(flag)
                {
                    // The last converted record becomes the recent-contact entry, which is updated
                    // if it exists and is not newer, and inserted otherwise.
                    MessageRecordInfo messagerecordinfo = (MessageRecordInfo)recentRecords.get(recentRecords.size() - 1);
                    ChatMessageInfo chatmessageinfo = new ChatMessageInfo();
                     chatmessageinfo.selfUin = messagerecordinfo.selfUin;
                     chatmessageinfo.friendUin = messagerecordinfo.friendUin;
                     chatmessageinfo.msg = messagerecordinfo.msg;
                     chatmessageinfo.msgType = messagerecordinfo.msgType;
                     chatmessageinfo.uinType = messagerecordinfo.uinType;
                     chatmessageinfo.time = messagerecordinfo.time;
                     // If a recent entry already exists, it is updated only when it is not newer
                     // than this row. Otherwise a new entry is inserted.
                     if(MessageDbHelper.hasRecentContactMessages(App.getStoredContext(), chatmessageinfo,i)) {
                        updateRecentIfNotNewer(chatmessageinfo, i);
                     } else {
                        MessageDbHelper.insertRecentContact(App.getStoredContext(), chatmessageinfo);
                     }
                }
            }
            int j = recentRecords.size();
            int k = j - 1;
            int l = 0;
            // Scans from the last recent row. With priority 100 and times [120, 90, 150], 150 is
            // counted, then 90 ≤ 100 returns false. With times [120, 150], both are counted and
            // the result is true.
            for(;k >= 0;k--)
            {
                if(((MessageRecordInfo)recentRecords.get(k)).time <= mediaref.getPriority())
                {
                    String staleLog = (new StringBuilder("IMManager.addC2CMsgToDB-return false-i=")).append(k).toString();
                    return false;
                }
                l++;
            }

            String countLog = (new StringBuilder("IMManager.addC2CMsgToDB-N=")).append(l).append("\tsize:").append(j).toString();
            // An old row returns early, so when this line is reached l equals j. The result is
            // true only if there was at least one recent row.
            return l != 0 && j != 0 && l == j;
        } else
        {
            return false;
        }
    }
    
    /**
     * Writes a prefetched record into the conversation's recent entry unless that entry is newer
     * (a prefetch may store only older rows), as GroupManager.handleRecentFriends does.
     */
    private static void updateRecentIfNotNewer(ChatMessageInfo info, int uinType)
    {
        ContentValues values = new ContentValues();
        info.writeToValues(values);
        String time = String.valueOf(info.time);
        // For uinType 2 the entry is matched by grpid. Other types are matched by frienduin, and
        // types 2 and 3 are left out.
        if(uinType == 2)
            App.getStoredContext().getContentResolver().update(RecentMessageContract.notifyUri, values,
                    "selfuin=? and grpid=? and uintype=2 and time<=?", new String[] {info.selfUin, String.valueOf(info.groupId), time});
        else
            App.getStoredContext().getContentResolver().update(RecentMessageContract.notifyUri, values,
                    "selfuin=? and frienduin=? and uintype<>2 and uintype<>3 and time<=?", new String[] {info.selfUin, info.friendUin, time});
    }

    /**
     * Works like addC2CMsgsToDb, but uses the group record conversion. It also copies msgSeq into
     * groupId, which updateRecentIfNotNewer uses as the grpid for uinType 2.
     */
    public static boolean addGroupMsgsToDb(ArrayList list, int i, MediaRef mediaref, boolean flag) {
        if(list != null && !list.isEmpty() && mediaref != null)
        {
            ArrayList recentRecords = new ArrayList();
            ArrayList records = new ArrayList();
            Iterator iterator = list.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                GrpMsg grpmsg = (GrpMsg)iterator.next();
                IMManager imManager = IMManager.getInstance();
                int j = grpmsg.iMsgTime;
                if(j >= imManager.lastMsgTime)
                    imManager.lastMsgTime = j;
                ArrayList msgRecent = new ArrayList();
                ArrayList msgRows = PengyouUtils.toGroupRecordList(grpmsg, i, msgRecent);
                if(msgRows != null && !msgRows.isEmpty())
                    records.addAll(msgRows);
                if(!msgRecent.isEmpty())
                    recentRecords.addAll(msgRecent);
            } while(true);
            String insertLog = (new StringBuilder("IMManager.addGrpMsgToDB-inserDB-size=")).append(records.size()).toString();
            if(!records.isEmpty())
            {
                MessageDbHelper.insertMessages(App.getStoredContext(), records, i);
                if(flag)
                {
                    MessageRecordInfo messagerecordinfo = (MessageRecordInfo)recentRecords.get(recentRecords.size() - 1);
                    ChatMessageInfo chatmessageinfo = new ChatMessageInfo();
                    chatmessageinfo.selfUin = messagerecordinfo.selfUin;
                    chatmessageinfo.friendUin = messagerecordinfo.friendUin;
                    chatmessageinfo.msg = messagerecordinfo.msg;
                    chatmessageinfo.msgType = messagerecordinfo.msgType;
                    chatmessageinfo.uinType = messagerecordinfo.uinType;
                    chatmessageinfo.time = messagerecordinfo.time;
                    chatmessageinfo.groupId = messagerecordinfo.msgSeq;
                    if(MessageDbHelper.hasRecentContactMessages(App.getStoredContext(), chatmessageinfo, i)) {
                       updateRecentIfNotNewer(chatmessageinfo, i);
                    } else {
                       MessageDbHelper.insertRecentContact(App.getStoredContext(), chatmessageinfo);
                    }
                }
            }
            int k = recentRecords.size();
            int l = k - 1;
            int newerCount = 0;
            for(;l >= 0;l--)
            {
                // Same rule as the C2C method: any recent row at or below the session's priority
                // makes the result false.
                if(((MessageRecordInfo)recentRecords.get(l)).time <= mediaref.getPriority())
                {
                    String staleLog = (new StringBuilder("IMManager.addGrpMsgToDB-return false-i=")).append(l).toString();
                    return false;
                }
                newerCount++;
            }

            String countLog = (new StringBuilder("IMManager.addGrpMsgToDB-N=")).append(newerCount).append("\tsize:").append(k).toString();
            return newerCount != 0 && k != 0 && newerCount == k;
        } else
        {
            return false;
        }
    
    }

    public final ConcurrentHashMap getRequestMap()
    {
        // Recreated after releaseCaches, like getSessionList.
        if(requestMap == null)
            requestMap = new ConcurrentHashMap();
        return requestMap;
    }

    public final ArrayList getSessionList()
    {
        if(sessionList == null)
            sessionList = new ArrayList();
        return sessionList;
    }

    public final MediaRef findSession(MediaRef mediaref)
    {
        if(mediaref == null)
        {
            return null;
        } else
        {
            if(sessionList == null)
                sessionList = new ArrayList();
            // indexOf matches by MediaRef.equals. The stored instance is returned, not the probe,
            // so callers get that session's own state, such as its expire time.
            int i = sessionList.indexOf(mediaref);
            if(i >= 0)
            {
                if(sessionList == null)
                    sessionList = new ArrayList();
                if(i < sessionList.size())
                {
                    if(sessionList == null)
                        sessionList = new ArrayList();
                    return (MediaRef)sessionList.get(i);
                }
            }
            return null;
        }
    }

    private ArrayList sessionList;
    private ConcurrentHashMap requestMap;
    private int lastMsgTime;
}

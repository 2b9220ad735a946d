/*
 * Keeps the push registration for a single uin: a bitmask of push ids, a listener per id, and
 * status flags, sent to the server first as a register request and then periodically as query
 * requests. registerPush and unregisterPush update the mask and resend the register. A successful
 * register response triggers an immediate query, and failures reschedule through PushCenter's
 * alarm. refreshPush, run on that schedule, chooses between register and query, and each query
 * response sets the next interval. Push data, whether from query responses or from server pushes
 * (which are acknowledged first), goes only to the listener whose id matches, and only for the
 * registered uin.
 */
package com.tencent.qphone.base.push;

import QQService.SvcMsgPush;
import QQService.SvcReqGet;
import QQService.SvcReqPush;
import QQService.SvcReqRegister;
import QQService.SvcRespGet;
import QQService.SvcRespPush;
import QQService.SvcRespRegister;

import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理msf业务的push
 */

class MsgPushManager {

    PushCenter pushCenter;
    /**
     * Maps each push id (Long) to its listener; on unregister, pushIdMask is rebuilt from these
     * keys.
     */
    ConcurrentHashMap listenersById = new ConcurrentHashMap(1);
    ConcurrentHashMap listenersByUin = new ConcurrentHashMap(1);
    /**
     * OR of all registered push ids, sent as the id set in both register and query requests; for
     * example, ids 1 and 4 give 5.
     */
    long pushIdMask;
    String pushUin;
    int pushStatus;
    byte pushMode;
    byte pushEnable;
    long pushExtra;
    /**
     * Socket address seen at the last successful register; refreshPush re-registers when the
     * current address differs from it.
     */
    String lastSocketAddr = null;
    long lastRegisterTime = -1;
    long lastConnectTime = -1;
    /**
     * Consecutive register failures, reset to 0 on success or when the long-delay branch is taken.
     */
    int retryCount = 0;
    /**
     * Long retry delay in seconds, replaced by the server's interval from each successful query
     * response that gives a positive one.
     */
    int queryIntervalSec = 180;
    long lastQueryTime = 0;
    long queryIntervalMs = 5 * 60 * 1000;
    /**
     * The first query is due one interval (five minutes) after construction.
     */
    long nextQueryTime = System.currentTimeMillis() + queryIntervalMs;
    /**
     * Consecutive query responses with result 1 for the current uin.
     */
    int errorCount = 0;

    private static String servantName = "PushService";
    private static String registerRequestName = "SvcReqRegister";
    private static String queryRequestName = "SvcReqGet";
    private static String pushRespName = "SvcRespPush";

    private static String logTag = "MsgPushUtil";

    static String queryCmd = "StatSvc.get";
    public static String registerCmd = "StatSvc.register";
    private static String pushCmd = "PushService.push";

    static byte opRegister = (byte) 0;
    static byte opUnregister = (byte) 1;

    public MsgPushManager(PushCenter pushCenter) {
        this.pushCenter = pushCenter;
    }

    /**
     * If the scheduled time has already passed, the next query moves to 10 seconds after the given
     * time, so the returned delay is never negative; for example, nextQueryTime 1000 and time 5000
     * give 10000.
     */
    public long delayUntilNextQuery(long time) {
        if (time >= nextQueryTime) {
            nextQueryTime = time + 10 * 1000;
        }
        return nextQueryTime - time;
    }

    public synchronized void registerPush(String uin, long[] pushIds, int pushStatus, IBaseActionListener listener, byte pushMode, byte pushEnable, long pushExtra) {
        this.pushUin = uin;
        // Each id maps to the same listener, replacing any listener stored earlier under that id,
        // and is OR-ed into the mask, which only grows here.
        for (long id : pushIds) {
            this.listenersById.put(id, listener);
            this.pushIdMask = this.pushIdMask | id;
        }
        this.pushStatus = pushStatus;
        this.pushMode = pushMode;
        this.pushEnable = pushEnable;
        this.pushExtra = pushExtra;

        // A failed send is only logged, so the new registration state stays in place even when no
        // request went out.
        try {
            sendRegister();
        } catch (Exception e) {
            QLog.d(logTag, "sendMsgPushRegister error " + e, e);
        }
    }

    public synchronized boolean unregisterPush(String uin, long[] pushIds) {
        boolean unRegisterPush = false;
        // Only the uin holding the registration may unregister; a different or null uin returns
        // false and leaves the state untouched.
        if (this.pushUin != null && uin != null && this.pushUin.equals(uin)) {
            //从此job 注的ids 删除，并从总注册的ids 删除
            for (long id : pushIds) {
                this.listenersById.remove(id);
            }
            // The mask is rebuilt as the OR of the ids still registered.
            this.pushIdMask = 0;
            for (Object id : this.listenersById.keySet()) {
                this.pushIdMask |= (Long) id;
            }
            try {
                // The register goes out before pushUin is cleared, so the server receives the
                // reduced mask, which is 0 once every id is gone.
                sendRegister();
            } catch (Exception e) {
                QLog.d(logTag, "sendMsgPushRegister error " + e, e);
            }
            if (listenersById.size() == 0)
                pushUin = null;
            unRegisterPush = true;
        } else {
            QLog.d(logTag, "unRegisterUinPush error ,pushUin is " + this.pushUin + ",uin is " + uin);
        }
        return unRegisterPush;
    }

    public synchronized void putUinListener(String uin, IBaseActionListener listener) {
        listenersByUin.put(uin, listener);
    }

    public synchronized void removeUinListener(String uin) {
        listenersByUin.remove(uin);
    }

    /**
     * Unlike unregisterPush, this sends nothing to the server; it only drops the local listeners,
     * mask and uin.
     */
    public synchronized void clearPushState(String uin) {
        if (pushUin != null && uin != null && pushUin.equals(uin)) {
            listenersById.clear();
            pushIdMask = 0;
            pushUin = null;
            QLog.d(logTag, "clear " + uin + " push state succ.");
        } else {
            QLog.d(logTag, "can not find " + uin + " push state .now is " + pushUin);
        }
    }


    private void sendRegister() throws Exception {
        // With no uin there is nothing to register, so the method returns without sending and
        // without starting the push thread.
        if ((this.pushUin == null) || (this.pushUin.length() == 0))
            return;

        UniPacket wup = new UniPacket(true);
        wup.setServantName(servantName);
        wup.setFuncName(registerRequestName);
        SvcReqRegister req = new SvcReqRegister();
        req.setOperation(opRegister);
        req.setPushIds(this.pushIdMask);
        // pushUin must be numeric; otherwise Long.parseLong throws NumberFormatException, which
        // registerPush and unregisterPush log and swallow.
        req.setUin(Long.parseLong(this.pushUin));
        req.setStatus(this.pushStatus);
        req.pushMode = this.pushMode;
        req.pushEnable = this.pushEnable;
        req.pushExtra = this.pushExtra;
        wup.put(registerRequestName, req);
        byte[] bodyBuf = wup.encode();

        ToServiceMsg msg = new ToServiceMsg("", this.pushUin, registerCmd);
        msg.setAppId(GlobalManager.getAppid());
        msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
        msg.actionListener = this.pushCenter.registerListener;
        msg.putWupBuffer(bodyBuf);
        msg.setTimeout(30 * 1000L);
        GlobalManager.sendSsoMsg(msg);
        // Set after the send; refreshPush skips any refresh within 30 seconds of this time.
        this.lastRegisterTime = System.currentTimeMillis();
        QLog.d(logTag, "send " + this.pushUin + " register push id " + this.pushIdMask + " pushStatus:" + this.pushStatus);

        pushCenter.startPushThread();
    }

    /**
     * On success, this resets the retry count, records the socket address and time that
     * refreshPush compares against, and sends a query at once.
     */
    void onRegisterResp(ToServiceMsg request, FromServiceMsg response, UniPacket wup, boolean isSucess) {
        if (isSucess) {
            QLog.d(logTag, "register push register succ " + response);
            this.retryCount = 0;
            this.lastSocketAddr = GlobalManager.nowSocketConnAdd;
            this.lastConnectTime = System.currentTimeMillis();
            sendQuery();
            if (response.serviceCmd.equals(registerCmd) && this.pushUin != null && this.pushUin.equals(response.uin)) {
                Iterator<Entry<Long, IBaseActionListener>> iterator = listenersById.entrySet().iterator();
                while (iterator.hasNext()) {
                    Entry<Long, IBaseActionListener> entry = iterator.next();
                    long pushId = entry.getKey();
                    // A listener is notified only when its id equals the whole mask. For example,
                    // with only id 4 registered the mask is 4, so that listener receives the
                    // decoded SvcRespRegister; with ids 1 and 4 (mask 5), no listener matches.
                    if (pushId == this.pushIdMask) {
                        IBaseActionListener listener = entry.getValue();
                        if (listener != null) {
                            SvcRespRegister resp = wup.getByClass("SvcRespRegister", new SvcRespRegister());
                            response.addAttribute(response.serviceCmd, resp);
                            try {
                                listener.onRecvFromMsg(response);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {
            // The first three consecutive failures each retry after 60 seconds. The fourth, seeing
            // retryCount 3, waits queryIntervalSec seconds (180 by default) and restarts the
            // count.
            if (this.retryCount > 2) {
                QLog.d(logTag,
                        "register push register error, retry count " + this.retryCount + ", set retry at "
                                + PushCenter.timeFormat.format(Long.valueOf(System.currentTimeMillis() + this.queryIntervalSec * 1000)));
                setQueryInterval(this.queryIntervalSec * 1000);
                this.retryCount = 0;
                this.pushCenter.scheduleAlarm();
            } else {
                QLog.d(logTag,
                        "register push register error, retry count " + this.retryCount + ",set retry at "
                                + PushCenter.timeFormat.format(Long.valueOf(System.currentTimeMillis() + 60 * 1000)));
                setQueryInterval(60 * 1000);
                this.retryCount += 1;
                this.pushCenter.scheduleAlarm();
            }
        }
    }

    public void setQueryInterval(int timeMSec) {
        // Intervals under 30 seconds are raised to 30 seconds, and the next query time is reset
        // relative to now rather than to the last query.
        if (timeMSec < 30000) {
            QLog.d(logTag, "queryPushIntervTime less than 30000,change to30000.");
            timeMSec = 30 * 1000;
        }
        this.queryIntervalMs = timeMSec;
        this.nextQueryTime = System.currentTimeMillis() + this.queryIntervalMs;
    }

    private void sendQuery() {
        // No query is sent without a uin or when the mask is zero or negative, which includes a
        // mask with its top bit set.
        if (this.pushUin == null || this.pushIdMask <= 0) {
            QLog.d(logTag, "pushUin is " + this.pushUin + ", queryPushId is " + this.pushIdMask + ". no query");
        } else {
            UniPacket wup = new UniPacket(true);
            wup.setServantName(servantName);
            wup.setFuncName(queryRequestName);
            SvcReqGet req = new SvcReqGet();
            req.setPushIds(this.pushIdMask);
            req.setUin(Long.parseLong(this.pushUin));
            req.setStatus(this.pushStatus);
            // model is built as four '|'-separated fields: device info, connection info, current
            // APN, and whole seconds since the last push, or 0 if none has arrived yet.
            String model = "";
            model += PushCenter.deviceInfo + "|";
            String connInfo = String.valueOf(BaseApplication.getConnInfo());
            model += connInfo + "|";
            String currentApn = String.valueOf(BaseApplication.getCurrentAPN());
            model += currentApn + "|";
            if (PushCenter.lastPushTime != -1) {
                model += (System.currentTimeMillis() - PushCenter.lastPushTime) / 1000;
            } else {
                model += "0";
            }
            req.model = model;
            wup.put(queryRequestName, req);
            byte[] bodyBuf = wup.encode();

            ToServiceMsg msg = new ToServiceMsg("", this.pushUin, queryCmd);
            msg.setAppId(GlobalManager.getAppid());
            msg.setTimeout(30 * 1000);
            msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
            msg.actionListener = this.pushCenter.queryListener;
            msg.putWupBuffer(bodyBuf);
            // Send errors are logged here, whereas sendRegister throws them to its callers.
            try {
                GlobalManager.sendSsoMsg(msg);
            } catch (Exception e) {
                QLog.e(logTag, "query push error " + e, e);
            }
            QLog.d(logTag, "send " + this.pushUin + " query push id " + this.pushIdMask + " model:" + model);
        }
    }

    void refreshPush() {
        try {
            long now = System.currentTimeMillis();
            // Within 30 seconds of the last register nothing is sent. Otherwise a register goes
            // out when the last successful register is more than seven hours old, or when either
            // socket address is unknown or they differ; in all other cases a query is sent.
            if (now - this.lastRegisterTime > 30 * 1000) {
                if ((this.lastConnectTime != -1L) && (now - this.lastConnectTime > 7 * (60 * 60 * 1000))) {
                    sendRegister();
                } else {
                    if ((this.lastSocketAddr == null)
                            || (GlobalManager.nowSocketConnAdd == null)
                            || (!this.lastSocketAddr.equals(GlobalManager.nowSocketConnAdd))) {
                        sendRegister();
                    } else {
                        sendQuery();
                    }
                }
            } else {
                QLog.d(logTag, "also send register,skip push query");
            }
        } catch (Exception e) {
            QLog.e(logTag, e.toString(), e);
        }

        // Runs even when sending failed or was skipped, so the next refresh always lands one
        // queryIntervalMs after this call.
        this.lastQueryTime = System.currentTimeMillis();
        this.nextQueryTime = this.lastQueryTime + this.queryIntervalMs;
    }

    public void onQueryResp(FromServiceMsg response, UniPacket wup) throws Exception {
        SvcRespGet resp = wup.getByClass("SvcRespGet", new SvcRespGet());
        // For the current uin, the first result-1 response triggers a re-register; later
        // consecutive ones are only logged until a non-error response resets errorCount. An error
        // response for another uin resets the count instead.
        if (resp.getResult() == 1) {// retcode
            if (this.pushUin != null && this.pushUin.equals(response.getUin())) {
                errorCount++;
                if (errorCount < 2) {
                    QLog.e(logTag, "receive query push error resp.");
                    sendRegister();
                } else {
                    QLog.e(logTag, "continue receive query push error resp.");
                }
            } else {
                errorCount = 0;//换了个uin 就重新计数
            }
        } else {
            errorCount = 0;

            QLog.d(logTag, "recv query push resp, next query time is "
                    + PushCenter.timeFormat.format(Long.valueOf(System.currentTimeMillis() + resp.getQueryInterval() * 1000)));
            // A server interval of 0 or less keeps the current one. Otherwise it also becomes the
            // long retry delay; for example, 300 puts the next query 300000 ms from now.
            if (resp.getQueryInterval() > 0) {
                queryIntervalSec = resp.getQueryInterval();
                setQueryInterval(resp.getQueryInterval() * 1000);
            }
            // The alarm is rescheduled whether or not the interval changed.
            pushCenter.scheduleAlarm();

            Iterator<Entry<Long, SvcMsgPush>> iterator = resp.getPushMsgs().entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<Long, SvcMsgPush> entry = iterator.next();
                long pushId = entry.getKey();
                SvcMsgPush pushMsg = entry.getValue();
                dispatchPush(response.getResultCode(), response.getUin(), pushMsg.toByteArray(), pushId);
            }
        }
    }

    public void onPushMsg(FromServiceMsg msg) {
        // Failed messages and buffers of five bytes or fewer are only logged.
        if (msg.isSuccess() && msg.getWupBuffer() != null && msg.getWupBuffer().length > 5) {
            UniPacket wup = new UniPacket(true);
            try {
                wup.decode(msg.getWupBuffer());
                SvcReqPush push = wup.getByClass("SvcReqPush", new SvcReqPush());
                if (push == null) {
                    QLog.e(logTag, "received null push " + msg);
                } else {
                    Map pushIdAndMsgs = push.getPushMsgs();
                    // The ack is sent before dispatch, using the push's own sequence number and
                    // the server-given command, which falls back to PushService.push when empty.
                    sendPushResp(msg.uin, msg.getRequestSsoSeq(), push.pushCmd);
                    Iterator<Entry<Long, SvcMsgPush>> iterator = pushIdAndMsgs.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Entry<Long, SvcMsgPush> entry = iterator.next();
                        long pushId = entry.getKey();
                        SvcMsgPush value = entry.getValue();
                        dispatchPush(msg.getResultCode(), msg.getUin(), value.toByteArray(), pushId);
                    }
                }
            } catch (Throwable e) {
                // Any decode, ack or dispatch failure lands here and is swallowed, including a
                // non-numeric uin rejected by Long.parseLong in sendPushResp.
                QLog.e(logTag, "decodeRegisterPushResp error", e);
            }
        } else {
            QLog.d(logTag, "recv error onRecvPushMsg FromServiceMsg  " + msg);
        }
    }

    private void sendPushResp(String uin, int ssoSeq, String pushCmd) {
        UniPacket upPacket = new UniPacket(true);
        upPacket.setServantName(servantName);
        upPacket.setFuncName(pushRespName);
        SvcRespPush pushRespStu = new SvcRespPush();
        pushRespStu.setResult((byte) 0);
        pushRespStu.setUin(Long.parseLong(uin));
        upPacket.put(pushRespName, pushRespStu);

        if (pushCmd == null || pushCmd.length() == 0) {
            pushCmd = MsgPushManager.pushCmd;
        }
        ToServiceMsg toServiceMsg = new ToServiceMsg("", uin, pushCmd);
        // The ack asks for no callback and has no listener, so no response to it is handled.
        toServiceMsg.actionListener = null;
        toServiceMsg.setNeedCallback(false);
        toServiceMsg.putWupBuffer(upPacket.encode());// 包体打包
        toServiceMsg.setRequestSsoSeq(ssoSeq);
        try {
            GlobalManager.sendSsoMsg(toServiceMsg);
        } catch (Throwable e) {
            QLog.e(logTag, "queryPush error", e);
        }
    }

    /**
     * Pushes for any uin other than the registered one are dropped. Otherwise the listener stored
     * under exactly pushId (at most one, since map keys are unique) gets a freshly built message
     * tagged baseSdk.Msf.PushResp.
     */
    private void dispatchPush(int resultCode, String uin, byte[] data, long pushId) {
        if (this.pushUin == null || !this.pushUin.equals(uin))
            return;
        Iterator<Entry<Long, IBaseActionListener>> iterator = listenersById.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Long, IBaseActionListener> entry = iterator.next();
            long id = entry.getKey();
            if (id == pushId) {
                IBaseActionListener listener = entry.getValue();
                if (listener != null) {
                    try {
                        FromServiceMsg fromServiceMsg =
                                pushCenter.buildPushMsg(GlobalManager.getAppid(), resultCode, uin, data, pushId, "baseSdk.Msf.PushResp");
                        listener.onRecvFromMsg(fromServiceMsg);
                    } catch (RemoteException e) {
                        QLog.e(logTag, e.toString(), e);
                    }
                }
            }
        }
    }
}

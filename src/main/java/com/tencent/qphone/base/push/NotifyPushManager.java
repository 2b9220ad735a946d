/*
 * Keeps the notify-push subscription for one uin and moves its messages to listeners.
 * registerNotify and unRegisterNotifyPush keep a listener map keyed by pushId and the OR of those
 * ids in notifyPushId, then send a register request; the reply reaches onRegisterResp through
 * PushCenter's RegisterResponseListener. On each wake, PushCenter's loop thread calls
 * checkAndQuery, which sends either a query or a fresh register. Query replies come back to
 * onQueryResp through QueryResponseListener, and server pushes arrive at onPushMsg; both hand each
 * message to dispatchPushMsg. nextQueryTime is shared with PushCenter.scheduleAlarm through
 * getNextQueryDelay and decides when the next alarm fires.
 */
package com.tencent.qphone.base.push;

import QQService.SvcMsgPush;
import QQService.SvcReqGet;
import QQService.SvcReqPush;
import QQService.SvcReqRegister2;
import QQService.SvcRespGet;
import QQService.SvcRespPush;
import QQService.SvcRespRegister2;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 通知类推送的注册、查询与分发
 * 
 */
class NotifyPushManager {

    private static String logTag = "NotifyUtil";

    private static String queryFuncName = "SvcReqGet";

    private static String pushRespFuncName = "SvcRespPush";

    private static String registerFuncName = "SvcReqRegister2";

    /**
     * Acknowledgement command used by sendPushResp when the incoming push carries no command of
     * its own.
     */
    private static String defaultPushCmd = "CliNotifySvc.push";

    // 注册请求命令字
    static String registerCmd = "CliNotifySvc.register";

    // 推送请求命令字
    static String pushCmd = "CliNotifySvc.SvcReqPush";

    // 查询请求命令字
    static String queryCmd = "CliNotifySvc.get";

    // 默认
    static byte defaultType = 0;

    // 增量
    static byte enabledType = 1;

    private static String servantName = "NotifySvc";

    /**
     * Supplies the response listeners, the alarm scheduling and the loop thread used by this
     * manager.
     */
    PushCenter pushCenter;

    // 最上次链接地址
    private String lastSocketAddr = null;

    // 最近一次注册请求发送时间
    long lastRegisterTime = -1;

    // 最近一次注册成功时间
    long lastSuccessTime = -1;

    // 注册失败重试次数
    int retryCount;

    // 上次执行查询检查的时间
    long lastQueryTime;

    // 查询间隔(秒)
    int queryIntervalSec = 180;

    // 默认定时查询间隔时间 300秒
    long queryIntervalMs = 300 * 1000L;

    // 下次可以查询的时间
    long nextQueryTime = System.currentTimeMillis() + queryIntervalMs;

    // 注册的listener
    ConcurrentHashMap listeners = new ConcurrentHashMap();

    // 需要注册的pushId
    private long notifyPushId;

    /**
     * pushId to key string; sent as it stands with every register request, holding only ids
     * registered with a non-null key.
     */
    ConcurrentHashMap pushMsgKeys = new ConcurrentHashMap();

    // 查询错误次数
    int queryErrorCount = 0;

    // 通知需要拉取的uin
    private String notifyUin;

    public NotifyPushManager(PushCenter pushCenter) {
        this.pushCenter = pushCenter;
    }

    /**
     * 距下次查询的毫秒数，已到期则推迟10秒
     */
    public long getNextQueryDelay(long curTimeMs) {
        // A due or overdue time is pushed 10 s ahead, so the result is always positive; e.g.
        // nextQueryTime 1000 at curTimeMs 5000 becomes 15000 and 10000 is returned.
        if (curTimeMs >= nextQueryTime) {
            nextQueryTime = curTimeMs + 10000L;
        }

        return nextQueryTime - curTimeMs;
    }

    /**
     * Every id in pushId gets the same listener, and keys are paired with ids by array index.
     */
    public synchronized void registerNotify(String uin, long[] pushId, String pushMsgKeys[],
            IBaseActionListener listener) {
        notifyUin = uin;
        int i = 0;
        for (long keyPushId : pushId) {
            // A repeated id replaces its earlier listener; ids from earlier calls stay in the mask
            // because bits are only ORed in.
            listeners.put(keyPushId, listener);
            // 把上次一起注册
            notifyPushId |= keyPushId;

            // pushMsgKeys may be null or shorter than pushId; ids without a key keep any key
            // stored earlier.
            if (pushMsgKeys != null && i < pushMsgKeys.length && pushMsgKeys[i] != null) {
                this.pushMsgKeys.put(keyPushId, pushMsgKeys[i]);
            }
            i++;
        }

        try {
            // Send failures, including a non-numeric uin, are only logged, and the local
            // registration stays updated.
            sendNotifyRegister();
        } catch (Exception e) {
            QLog.e(logTag, "sendNotifyRegister error " + e, e);
        }
    }

    public synchronized boolean unRegisterNotifyPush(String uin, long[] pushId) {
        QLog.d(logTag, "start unRegisterNotifyPush, notifyPushUin is " + notifyUin + ",uin is "
                + uin);
        // Works only for the uin that currently holds the registration; any other uin returns
        // false and changes nothing.
        if (notifyUin != null && uin != null && notifyUin.equals(uin)) {
            // 遍历所有pid
            for (long keyPushId : pushId) {
                listeners.remove(keyPushId);
                this.pushMsgKeys.remove(keyPushId);
                // 把上次一起注销
                notifyPushId = 0;
                // The mask is rebuilt from the remaining listener keys, so a bit shared with a
                // kept id stays set; e.g. keys 1 and 4 give 5.
                for (Object key : listeners.keySet()) {
                    notifyPushId |= (Long) key;
                }
                QLog.d(logTag, "unRegisterNotifyPush succ ,notifyPushId is " + notifyPushId
                        + ",uin is " + uin);
            }
            try {
                // A register is sent even when the mask is now 0, so the server gets the reduced
                // set; it goes out before notifyUin is cleared below.
                sendNotifyRegister();
            } catch (Exception e) {
                QLog.e(logTag, "sendNotifyRegister error " + e, e);
            }
            // Once notifyUin is cleared, register and query requests are skipped until
            // registerNotify is called again.
            if (listeners.size() == 0) {
                // 清除
                notifyUin = null;
            }
            return true;
        }
        QLog.d(logTag, "unRegisterNotifyPush error ,notifyPushUin is " + notifyUin + ",uin is "
                + uin);
        return false;
    }

    /**
     * Drops all local state for the uin without sending anything to the server.
     */
    public synchronized void clearNotifyState(String uin) {
        if (notifyUin != null && uin != null && notifyUin.equals(uin)) {
            listeners.clear();
            pushMsgKeys.clear();
            notifyPushId = 0;
            notifyUin = null;
            QLog.d(logTag, "clear " + uin + " notify state succ.");
        } else {
            QLog.d(logTag, "can not find " + uin + " notify state .now is " + notifyUin);
            return;
        }
    }

    /**
     * Does nothing without a non-empty notifyUin; Long.parseLong throws for a non-numeric uin, and
     * the exception reaches the caller.
     */
    public void sendNotifyRegister() throws Exception {
        if (notifyUin != null && notifyUin.length() != 0) {
            UniPacket packet = new UniPacket(true);
            packet.setServantName(servantName);
            packet.setFuncName(registerFuncName);

            SvcReqRegister2 req = new SvcReqRegister2();
            req.setType(defaultType);
            req.setNotifyPushId(notifyPushId);
            req.setUin(Long.parseLong(notifyUin));
            req.setPushMsgKeys(pushMsgKeys);

            packet.put(registerFuncName, req);

            byte outbuf[] = packet.encode();
            ToServiceMsg msg = new ToServiceMsg("", notifyUin, registerCmd);
            msg.setAppId(GlobalManager.getAppid());
            msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
            // The reply reaches RegisterResponseListener, which calls onRegisterResp because the
            // command is registerCmd.
            msg.actionListener = pushCenter.registerListener;
            msg.putWupBuffer(outbuf);
            msg.setTimeout(30 * 1000L);
            GlobalManager.sendSsoMsg(msg);
            // checkAndQuery reads this to skip its work for 30 s after a register.
            lastRegisterTime = System.currentTimeMillis();
            QLog.d(logTag, "send " + notifyUin + " register notify id " + notifyPushId);

            // Starts the loop thread on the first register only; later calls do nothing.
            pushCenter.startPushThread();
        }
    }

    /**
     * decodeRet is false after a send error, a timeout, a failed reply, a short buffer or a decode
     * failure.
     */
    void onRegisterResp(ToServiceMsg msg, FromServiceMsg fromMsg, UniPacket packet,
            boolean decodeRet) {
        if (decodeRet) {
            QLog.d(logTag, "register notify register succ " + fromMsg);
            retryCount = 0;
            // 更新上次成功socket地址
            lastSocketAddr = GlobalManager.nowSocketConnAdd;

            lastSuccessTime = System.currentTimeMillis();
            // 发送立即刷新缓存
            sendQueryNotify();

            SvcRespRegister2 uniResp = packet.getByClass("SvcRespRegister2",
                    new SvcRespRegister2());
            if (uniResp != null && uniResp.getPushMsgs() != null
                    && uniResp.getPushMsgs().size() > 0) {

                for (Object element : uniResp.getPushMsgs().entrySet()) {
                    Map.Entry entry = (Map.Entry) element;
                    long pushId = (Long) entry.getKey();
                    IBaseActionListener listener = (IBaseActionListener) listeners.get(pushId);
                    if (listener != null) {

                        // 重放push消息
                        try {
                            // Unlike dispatchPushMsg, the replayed message puts pushMsgs in as a
                            // String, uses result code 1000 and the uin from the reply, and skips
                            // the notifyUin check.
                            FromServiceMsg imsDownlinkMsg = new FromServiceMsg(GlobalManager
                                    .getAppid(), 0, String.valueOf(uniResp.uin), fromMsg.serviceCmd);
                            imsDownlinkMsg.resultCode = 1000;
                            imsDownlinkMsg.extraData.putString("pushMsgs", (String) entry.getValue());
                            imsDownlinkMsg.extraData.putLong("pushId", pushId);
                            listener.onRecvFromMsg(imsDownlinkMsg);
                        } catch (Exception e) {
                            QLog.e(logTag, e.toString(), e);
                        }

                    }
                }
            }

        } else {
            // 连续失败超过3次后按查询间隔重试
            if (retryCount > 2) {
                // retryCount counts failures in a row: at counts 0, 1 and 2 the retry comes after
                // 60 s, and at count 3 it waits queryIntervalSec (180 s by default) and the count
                // is reset.
                QLog.d(logTag, "register push register error, retry count " + retryCount
                        + ", set retry at "
                        + PushCenter.timeFormat.format(queryIntervalSec * 1000
                                + System.currentTimeMillis()));

                // setQueryInterval also replaces queryIntervalMs, so later periodic checks use
                // this interval until a query reply sets a new one.
                setQueryInterval(queryIntervalSec * 1000);
                retryCount = 0;
                pushCenter.scheduleAlarm();
            } else {
                QLog.d(logTag, "register push register error, retry count " + retryCount
                        + ",set retry at "
                        + PushCenter.timeFormat.format(60 * 1000 + System.currentTimeMillis()));
                // 1分钟后重试
                setQueryInterval(60 * 1000);
                retryCount++;
                // When the alarm fires, the loop thread's checkAndQuery decides whether a register
                // or a query is sent.
                pushCenter.scheduleAlarm();
            }
        }
    }

    /**
     * Sets both the interval and the next due time from now, with a 30 s floor (e.g. 10000 becomes
     * 30000); it schedules no alarm, so callers call scheduleAlarm themselves.
     */
    void setQueryInterval(int intervalMs) {
        if (intervalMs < 30 * 1000) {
            QLog.d(logTag, "queryNotifyIntervTime less than " + 30 * 1000 + ",change to"
                    + 30 * 1000 + ".");
            intervalMs = 30 * 1000;
        }
        queryIntervalMs = intervalMs;
        nextQueryTime = System.currentTimeMillis() + queryIntervalMs;
    }

    /**
     * 检查并发送包
     */
    void checkAndQuery() {
        try {
            long nowTime = System.currentTimeMillis();
            // Within 30 s of a register nothing is sent, because a successful register sends its
            // own query.
            if (nowTime - lastRegisterTime > 30 * 1000) {
                // 7 hours is 25,200,000 ms; lastSuccessTime -1 (never succeeded) falls through to
                // the address check, where a null lastSocketAddr leads to a register.
                if (lastSuccessTime != -1 && nowTime - lastSuccessTime > 7 * 3600 * 1000) {
                    // 超过7小时没有注册，先注册

                    sendNotifyRegister();
                } else {

                    // 检查上次连接地址
                    if (lastSocketAddr != null && GlobalManager.nowSocketConnAdd != null
                            && lastSocketAddr.equals(GlobalManager.nowSocketConnAdd)) {
                        // Only a known, unchanged connection address allows a plain query;
                        // otherwise a full register is sent.
                        sendQueryNotify();
                    } else {

                        sendNotifyRegister();
                    }
                }
            } else {
                QLog.d(logTag, "also send register,skip push query");
            }

        } catch (Exception e) {
            QLog.e(logTag, e.toString(), e);
        }

        // The next due time moves forward after every pass, even when nothing was sent or an
        // exception was logged.
        lastQueryTime = System.currentTimeMillis();
        // 推迟下次执行发送查询(注册成功等可能也有查询)
        nextQueryTime = lastQueryTime + queryIntervalMs;
    }

    /**
     * 发送定时查询请求
     */
    private void sendQueryNotify() {

        // Skipped while the mask is 0, which is the case once all ids are removed.
        if (notifyUin != null && notifyPushId > 0) {

            UniPacket packet = new UniPacket(true);
            packet.setServantName(servantName);
            packet.setFuncName(queryFuncName);

            SvcReqGet req = new SvcReqGet();
            req.setNotifyPushId(notifyPushId);
            req.setUin(Long.parseLong(notifyUin));

            packet.put(queryFuncName, req);
            ToServiceMsg msg = new ToServiceMsg("", notifyUin, queryCmd);
            msg.setAppId(GlobalManager.getAppid());

            msg.setTimeout(30 * 1000L);
            msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
            // The reply reaches QueryResponseListener, which sends it to onQueryResp because the
            // command is queryCmd.
            msg.actionListener = pushCenter.queryListener;
            msg.putWupBuffer(packet.encode());

            try {
                GlobalManager.sendSsoMsg(msg);
                QLog.d(logTag, "send " + notifyUin + " query notify id " + notifyPushId);
            } catch (Exception e) {
                QLog.e(logTag, "query push error " + e, e);
            }

        } else {
            QLog.d(logTag, "notifyUin is " + notifyUin + ", notifyPushId is " + notifyPushId
                    + ". no query");
        }

    }

    /**
     * Return code 1 is treated as an error reply; any other code counts as success.
     */
    void onQueryResp(FromServiceMsg fromMsg, UniPacket packet) throws Exception {
        SvcRespGet resp = packet.getByClass("SvcRespGet", new SvcRespGet());
        if (resp.getRetCode() == 1) {
            // An error for another uin only resets the counter.
            if (notifyUin != null && notifyUin.equals(fromMsg.getUin())) {
                // 只处理当前uin的错误
                // 收到错误回包重试一次
                queryErrorCount++;
                // The first error in a row (count 1) sends a new register; later ones are only
                // logged until a good reply resets the count.
                if (queryErrorCount < 2) {

                    // 重新发注册
                    sendNotifyRegister();
                } else {

                    QLog.e(logTag, "continue receive query notify error resp.");
                }
            } else {

                queryErrorCount = 0;
            }
        } else {
            queryErrorCount = 0;

            QLog.d(logTag, "recv query push resp, next query time is "
                    + PushCenter.timeFormat.format(System.currentTimeMillis() + resp.getNextQueryInterval() * 1000));

            // A zero or negative interval keeps the current one; e.g. 600 sets queryIntervalSec to
            // 600 and the interval to 600000 ms.
            if (resp.getNextQueryInterval() > 0) {
                // 修改间隔值
                queryIntervalSec = resp.getNextQueryInterval();
                setQueryInterval(resp.getNextQueryInterval() * 1000);
            }

            // 下次查询闹钟
            pushCenter.scheduleAlarm();

            for (Object element : resp.getPushMsgs().entrySet()) {
                Map.Entry entry = (Map.Entry) element;
                long pushId = (Long) entry.getKey();
                SvcMsgPush push = (SvcMsgPush) entry.getValue();
                // The reply's result code goes in the parameter named appId, and dispatchPushMsg
                // passes it on as the result code of the built message.
                dispatchPushMsg(fromMsg.getResultCode(), fromMsg.getUin(), push.toByteArray(), pushId);
            }

        }
    }

    /**
     * Handles server-initiated pushes; buffers of 5 bytes or fewer are rejected as errors.
     */
    void onPushMsg(FromServiceMsg fromMsg) {
        if (fromMsg.isSuccess() && fromMsg.getWupBuffer() != null
                && fromMsg.getWupBuffer().length > 5) {

            UniPacket packet = new UniPacket(true);
            packet.setEncodeName("UTF-8");
            try {
                packet.decode(fromMsg.getWupBuffer());

                SvcReqPush reqPush = packet.getByClass("SvcReqPush",
                        new SvcReqPush());
                if (reqPush == null) {
                    QLog.e(logTag, "received null push " + fromMsg);
                    return;
                }
                // The acknowledgement below is sent before any dispatch and echoes the push's sso
                // sequence and command.
                Map pushMsgs = reqPush.getPushMsgs();

                // 这里需要发个回包回去
                sendPushResp(fromMsg.uin, fromMsg.getRequestSsoSeq(), reqPush.cmd);

                for (Object element : pushMsgs.entrySet()) {
                    Map.Entry entry = (Map.Entry) element;
                    long pushId = (Long) entry.getKey();
                    SvcMsgPush push = (SvcMsgPush) entry.getValue();
                    // 这里需要实效性检查和差异处理(一般含有不同type的内容时)
                    QLog.d(logTag, "onReceiveNotifyIdMsg pushId " + pushId);
                    dispatchPushMsg(fromMsg.getResultCode(), fromMsg.getUin(), push.toByteArray(),
                            pushId);
                }

            } catch (Throwable e) {
                QLog.e(logTag, "decodeRegisterPushResp error", e);
            }
        } else {
            QLog.d(logTag, "recv error onRecvPushMsg FromServiceMsg  " + fromMsg);
        }
    }

    /**
     * 回复推送包
     * 
     * @param uin
     * @param sseq
     *            对应请求包的sso序号
     * @param cmd
     *            回包命令字，为空时使用默认命令字
     */
    void sendPushResp(String uin, int sseq, String cmd) {
        // Sends result 0 with no callback; reusing the request's sso sequence lets the server pair
        // this reply with its push.
        UniPacket packet = new UniPacket(true);
        packet.setServantName(servantName);
        packet.setFuncName(pushRespFuncName);

        SvcRespPush resp = new SvcRespPush();
        resp.setResult((byte) 0);
        resp.setUin(Long.parseLong(uin));
        packet.put(pushRespFuncName, resp);

        if (cmd == null || cmd.length() == 0) {
            cmd = defaultPushCmd;
        }
        ToServiceMsg msg = new ToServiceMsg("", uin, cmd);
        msg.actionListener = null;
        msg.setNeedCallback(false);
        msg.putWupBuffer(packet.encode());
        msg.setRequestSsoSeq(sseq);
        try {
            GlobalManager.sendSsoMsg(msg);
        } catch (Throwable e) {
            QLog.e(logTag, "queryPush error", e);
        }
    }

    /**
     * Drops messages for any uin other than the registered one.
     */
    private void dispatchPushMsg(int appId, String uin, byte[] msg, long pushId) {
        if (notifyUin == null || !notifyUin.equals(uin)) {
            QLog.e(logTag, "onReceiveNotifyInfo error, notifyUin " + notifyUin + ", uin " + uin);
            return;
        }
        boolean sendBack = false;
        for (Map.Entry<Long, IBaseActionListener> entry : ((Map<Long, IBaseActionListener>) listeners)
                .entrySet()) {
            long id = entry.getKey().longValue();
            // Map keys are unique, so at most one entry matches pushId.
            if (id == pushId) {
                IBaseActionListener listener = entry.getValue();
                if (listener != null) {
                    try {
                        listener.onRecvFromMsg(pushCenter.buildPushMsg(GlobalManager.getAppid(), appId,
                                uin, msg, pushId, "baseSdk.Msf.NotifyResp"));
                        sendBack = true;
                    } catch (Exception e) {
                        QLog.e(logTag, e.toString(), e);
                    }
                }
                // A match counts as handled even if the listener threw, so the error below is
                // logged only when no entry has this pushId.
                sendBack = true;
            }
        }
        if (!sendBack) {
            QLog.e(logTag, "onReceiveNotifyInfo error, cannot find pushId " + pushId);
        }
    }

}

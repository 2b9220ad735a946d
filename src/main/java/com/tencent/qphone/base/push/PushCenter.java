/*
 * Owns both push managers, one wake-up alarm and one background thread that does the periodic
 * work. init must run first: it builds an alarm action from the process name and the class hash,
 * creates the managers and registers this receiver for that action, plus a screen receiver.
 * scheduleAlarm sets one RTC_WAKEUP alarm for the earlier of the two managers' next due times. The
 * alarm broadcast (onReceive) or onConnResumed notifies waitLock, which wakes PushLoopThread to
 * refresh MsgPushManager (unless aoiOpened) and run notifyManager.checkAndQuery. Incoming service
 * messages are routed by command in onFromServiceMsg, and the public methods pass calls on to the
 * managers.
 */
package com.tencent.qphone.base.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.kernel.IPushCenter;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qphone.base.util.Utils;

import java.text.SimpleDateFormat;

/**
 * 推送消息管理中心，封装定时器和推拉组件。
 * 
 */
public class PushCenter extends BroadcastReceiver implements IPushCenter {

    static String logTag = "RegisterPushCenter";

    /**
     * Day-of-month plus time, used only in log lines.
     */
    static SimpleDateFormat timeFormat = new SimpleDateFormat("dd HH:mm:ss");

    /**
     * The last scheduled alarm; it is cancelled before a new one is set, so at most one is
     * pending.
     */
    PendingIntent alarmIntent;

    // 用于生成闹钟action(PendingIntent和Intent均需不同才会产生固定时间间隔闹钟)
    // 闹钟对象*必须*同进程
    String alarmAction = "";

    static AlarmManager alarmManager;

    public MsgPushManager registerManager;

    NotifyPushManager notifyManager;

    // 上次内容推送时间
    static long lastPushTime = -1;

    static String deviceInfo = "";

    // 注册 回调
    BaseActionListener registerListener = new RegisterResponseListener(this);

    // QUERY 回调
    BaseActionListener queryListener = new QueryResponseListener(this);

    /**
     * When true, the loop skips registerManager.refreshPush but still runs the notify checks.
     */
    boolean aoiOpened;

    /**
     * Each notify on waitLock runs one pass; Object.notify is not queued, so a signal sent while
     * no thread waits is not remembered.
     */
    class PushLoopThread extends Thread {

        @Override
        public void run() {
            while (true) {
                synchronized (waitLock) {
                    try {
                        // An interrupt is logged and the pass runs anyway.
                        waitLock.wait();
                    } catch (InterruptedException e) {
                        QLog.e(logTag, e.toString(), e);
                    }
                }
                if (getAoiOpened()) {
                    QLog.d(logTag, "aoi push is opended,skip push query");
                } else {
                    registerManager.refreshPush();
                }
                notifyManager.checkAndQuery();
            }

        }
    }

    /**
     * A Thread can be started only once, which is why startPushThread checks threadStarted.
     */
    PushLoopThread pushThread = new PushLoopThread();

    boolean threadStarted = false;

    @Override
    public void init() {

        deviceInfo = Build.MODEL + '|' + Build.VERSION.RELEASE;

        // 生成闹钟行为标识符
        alarmAction = Utils.getProcessName(BaseApplication.getContext()) + "_" + getClass().hashCode();

        registerManager = new MsgPushManager(this);

        notifyManager = new NotifyPushManager(this);

        // 注册广播, 在此处注册的广播永远不会被自动移除
        IntentFilter filter = new IntentFilter();
        // Must match the action of the Intent built in scheduleAlarm, or the alarm never reaches
        // onReceive.
        filter.addAction(alarmAction);
        BaseApplication.getContext().registerReceiver(this, filter);

        // 屏幕开关
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        BaseApplication.getContext().registerReceiver(screenReceiver, intentFilter);

    }

    /**
     * Packs the raw message bytes and pushId into extraData; the caller supplies the result code
     * and command.
     */
    FromServiceMsg buildPushMsg(int appId, int resultCode, String uin, byte[] msg, long pushId, String cmd)
            throws RemoteException {
        FromServiceMsg imsDownlinkMsg = new FromServiceMsg(appId, 0, uin, cmd);
        imsDownlinkMsg.resultCode = resultCode;

        imsDownlinkMsg.extraData.putByteArray("pushMsgs", msg);
        imsDownlinkMsg.extraData.putLong("pushId", pushId);
        return imsDownlinkMsg;

    }

    public synchronized void startPushThread() {
        if (!threadStarted) {
            pushThread.start();
            threadStarted = true;
        }
    }

    public boolean getAoiOpened() {
        return aoiOpened;
    }

    public void setAoiOpened(boolean opened) {
        aoiOpened = opened;

    }

    @Override
    public void onConnOpened() {
    }

    @Override
    public void onConnClosed() {
    }

    @Override
    public void onConnSuspended() {
    }

    @Override
    public void onConnResumed() {
        synchronized (waitLock) {
            waitLock.notify();
        }
    }

    @Override
    public void onFromServiceMsg(FromServiceMsg fromMsg) {
        // MsgPushManager pushes arrive under its queryCmd and notify pushes under
        // NotifyPushManager.pushCmd; other commands go to a per-command listener.
        if (fromMsg.serviceCmd.equals(MsgPushManager.queryCmd)) {
            registerManager.onPushMsg(fromMsg);
        } else if (fromMsg.serviceCmd.equals(NotifyPushManager.pushCmd)) {
            notifyManager.onPushMsg(fromMsg);
        } else {
            if (fromMsg.isSuccess() && fromMsg.getWupBuffer() != null
                    && fromMsg.getWupBuffer().length > 5) {
                UniPacket packet = new UniPacket(true);
                packet.setEncodeName("UTF-8");
                try {
                    // The decode only feeds the servant and function names into the log; the
                    // listener gets the original message.
                    packet.decode(fromMsg.getWupBuffer());
                    QLog.d(logTag, "s:" + packet.getServantName() + " f:"
                            + packet.getFuncName());
                    try {
                        // The lookup uses the service command as its key; with no listener the
                        // call throws, which is caught and logged as a warning.
                        IBaseActionListener listener = (IBaseActionListener) registerManager.listenersByUin
                                .get(fromMsg.getServiceCmd());
                        listener.onRecvFromMsg(fromMsg);
                    } catch (Exception e) {
                        QLog.w(logTag, " handle pushMsg " + fromMsg + " error " + e);
                    }
                } catch (Throwable e) {
                    QLog.e(logTag, "decode PushResp error", e);
                }
            } else {
                QLog.d(logTag, "recv error onRecvPushMsg FromServiceMsg  " + fromMsg);

            }
        }
    }

    /**
     * 取消查询定时任务
     * 
     * @param context
     */
    public void cancelAlarm(Context context) {
        if (alarmIntent != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(alarmIntent);
        }
    }

    /**
     * 设置定时任务
     */
    void scheduleAlarm() {
        if (alarmIntent != null) {
            cancelAlarm(BaseApplication.getContext());
        }

        // 向Intent添加action属性，保证提取出不同的PendingIntent
        Intent intent = new Intent(alarmAction);
        intent.setAction(alarmAction);
        // Request code 0 with flags 0; the per-process action keeps this PendingIntent apart from
        // those of other processes.
        alarmIntent = PendingIntent.getBroadcast(BaseApplication.getContext(), 0, intent, 0);
        alarmManager = (AlarmManager) BaseApplication.getContext().getSystemService(
                Context.ALARM_SERVICE);

        long curTime = System.currentTimeMillis();
        long delay1 = registerManager.delayUntilNextQuery(curTime);
        // getNextQueryDelay can itself push the notify due time 10 s ahead when it is overdue.
        long delay2 = notifyManager.getNextQueryDelay(curTime);
        // The earlier due time wins; e.g. delays of 60000 and 10000 set the alarm 10 s from now.
        long delay = delay1 >= delay2 ? delay2 : delay1;

        long nextPoke = curTime + delay;
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextPoke, alarmIntent);
        QLog.d(logTag, "register " + alarmAction + " alarm alive send at "
                + timeFormat.format(nextPoke));
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        QLog.d(logTag, ">>>>>>>>>>>>>>>>>>> alarm receive " + intent);
        // The intent content is ignored; any broadcast with the alarm action wakes the loop
        // thread.
        synchronized (waitLock) {
            waitLock.notify();
        }
    }

    /**
     * Static, so every PushCenter instance shares one lock and wake signal.
     */
    static Object waitLock = new Object();

    /**
     * Clears MsgPushManager's uin listener; notify state is cleared by clearNotify.
     */
    public void clearNotifyState(String uin) {
        registerManager.removeUinListener(uin);
    }

    public void addPushListener(String uin, IBaseActionListener listener) {
        registerManager.putUinListener(uin, listener);
    }

    public void registerPushCmd(String uin, long[] pushId, int type, IBaseActionListener listener, byte language, byte phoneType, long puin) {
        registerManager.registerPush(uin, pushId, type, listener, language, phoneType, puin);
    }

    public boolean unRegisterPush(String uin, long[] pushId) {
        return registerManager.unregisterPush(uin, pushId);
    }

    public void unRegisterPushUin(String uin) {
        registerManager.clearPushState(uin);
    }

    public void registerNotify(String uin, long[] pushId, String[] pushMsgKeys,
            IBaseActionListener listener) {
        notifyManager.registerNotify(uin, pushId, pushMsgKeys, listener);
    }

    public void clearNotify(String uin) {
        notifyManager.clearNotifyState(uin);
    }

    public boolean unRegisterNotifyPush(String uin, long[] pushId) {
        return notifyManager.unRegisterNotifyPush(uin, pushId);
    }

    private static final BroadcastReceiver screenReceiver = new ScreenStateReceiver();

}

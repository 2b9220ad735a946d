/*
 * Sends requests to one server over a single TCP socket that is opened when first needed, and
 * matches each reply back to its caller. send records a Pending under the request's sso seq in a
 * shared map, then hands the encoded frame to the single sender thread. That thread connects
 * through ensureConnected and writes while holding connLock. Each connection starts its own reader
 * thread, which decodes frames in onFrame, takes out the matching Pending and queues its delivery
 * on the single callback thread; pushes go to the push center instead. A timer started with the
 * first connection expires overdue entries. The reply, timeout, send-failure and cancel paths all
 * remove the entry before acting, so each waiting request gets at most one outcome.
 */
package com.tencent.qphone.base.kernel;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.BusinessActionListener;
import com.tencent.qphone.base.util.HelperCallbacker;
import com.tencent.qphone.base.util.LoginActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qphone.base.util.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The messaging runtime: carries every request to the SSO server and hands back what comes from
 * it.
 * <p>
 * Server: ONE setting, the Java system property {@value #SERVER_PROPERTY} ("host:port"), default
 * {@value #DEFAULT_SERVER} (this machine). One TCP connection is opened on the first request and
 * again after it drops; frames are {@link SsoFrame}s. Each request waits for the reply with its
 * sso seq until its timeout (30 s when unset): the reply goes to the request's listener as a
 * FromServiceMsg (an ActionListener gets onRecvResp, others onActionResult); a send failure gives
 * code 1009 and a timeout 1002 (onSendMsgError / onWaiteRespTimeout, or a failed FromServiceMsg).
 * Requests that ask for no callback are sent and not waited for. Frames the server pushes go to
 * the installed push center (BaseApplication.setPushCenter). Frames are written on one thread and
 * callbacks run on another, each in order, so no caller's thread touches the network.
 * <p>
 * Bodies (WUP packets, UTF-8) of the requests built here, for the server side:
 * "VerifyCode.submit" (code, subcmd, sign, cookie, picUrl, flag), "VerifyCode.refresh" (subcmd,
 * sign, picUrl, flag), "SignatureSvc.request" (type, data: list of strings) and
 * "ConfigService.ClientReq" (iCmdType, report when reporting). Login commands: see AccountManager.
 */
public class GlobalRuntime {

    /**
     * Read by getServerAddress only when a new connection is made, so a changed value takes effect
     * once the current connection has dropped.
     */
    public static final String SERVER_PROPERTY = "pengyou.server";
    public static final String DEFAULT_SERVER = "127.0.0.1:18080";

    /**
     * Both codes reach listeners through deliverFailure; an ActionListener gets onWaiteRespTimeout
     * for 1002 and onSendMsgError for any other code.
     */
    public static final int CODE_SEND_ERROR = 1009;
    public static final int CODE_TIMEOUT = 1002;

    private static final String TAG = "GlobalRuntime";
    private static final String PREFS = "msf_runtime";
    /**
     * Used when a request's timeout is zero or negative, and as the fixed timeout of
     * requestSignature.
     */
    private static final long DEFAULT_TIMEOUT = 30000L;
    /**
     * Key put into a request's extraData by the verify-code senders, so that cancelVerifyCode can
     * find the waiting requests of one sub command.
     */
    private static final String VERIFY_SUBCMD = "__verifySubCmd";

    /**
     * Starts at a random value below 100000 and is incremented before use, so a start of 40 gives
     * the first request seq 41.
     */
    public static final AtomicInteger seqFactory = new AtomicInteger(new Random().nextInt(100000));
    /**
     * Source of the WUP request id of each packet built by newPacket; the first packet gets 1.
     */
    public static final AtomicInteger requestIdCounter = new AtomicInteger(0);
    public static HelperCallbacker helperCallbacker;

    private static BaseApplication application;

    /**
     * Guards socket and out; write holds it while it connects and writes, and closeConnection
     * takes it too, so the stream is not torn down in the middle of a frame.
     */
    private static final Object connLock = new Object();
    private static Socket socket;
    private static OutputStream out;

    /**
     * Requests awaiting a reply, keyed by sso seq; it is touched by callers, the sender, reader
     * and timer threads and cancelVerifyCode, hence the concurrent map.
     */
    private static final ConcurrentHashMap<Integer, Pending> pending = new ConcurrentHashMap<Integer, Pending>();
    /**
     * One thread, so frames go onto the wire in the order send queued them.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(daemon("msf-sender"));
    /**
     * One thread runs every listener and push callback in queue order, off the reader thread, so a
     * slow listener only delays callbacks and not reading.
     */
    private static final ExecutorService callbacks = Executors.newSingleThreadExecutor(daemon("msf-callback"));
    /**
     * Created by startTimer on the first connection and never shut down in this code.
     */
    private static ScheduledExecutorService timer;

    /** a request waiting for its reply */
    static final class Pending {
        final ToServiceMsg request;
        final IBaseActionListener listener;
        /**
         * Absolute wall-clock time in ms; for example, sent at 1000 with timeout 5000 gives 6000,
         * after which the timer sweep expires the entry.
         */
        final long deadline;

        Pending(ToServiceMsg request, IBaseActionListener listener, long deadline) {
            this.request = request;
            this.listener = listener;
            this.deadline = deadline;
        }
    }

    /**
     * Daemon threads, so the sender, callback, timer and reader threads never keep the JVM alive
     * on their own.
     */
    private static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }

    /**
     * Must run before getAPPIDConfig, which reads the app id from the stored application; until it
     * runs helperCallbacker is null and the connection callbacks skip it.
     */
    public static void init(BaseApplication app) {
        application = app;
        helperCallbacker = BaseApplication.getApplicationHelperCallbacker();
    }

    public static BaseApplication getApplication() {
        return application;
    }

    // ---------------------------------------------------------------- sending

    public static int sendSsoMsg(ToServiceMsg msg) throws Exception {
        // Uses the listener attached to the message, so a message without one is sent but not
        // waited for.
        return send(msg, msg.actionListener);
    }

    /**
     * Sends msg; its reply goes to listener (null: not waited for).
     *
     * @return the request's sso seq; the frame is written on the sender thread, and a failure to
     *         send it is told to the listener
     */
    static int send(ToServiceMsg msg, IBaseActionListener listener) {
        // -1 marks a message with no seq yet; any other value, including one the caller chose, is
        // kept as both the map key and the frame seq.
        if (msg.getRequestSsoSeq() == -1) {
            msg.setRequestSsoSeq(seqFactory.incrementAndGet());
        }
        int seq = msg.getRequestSsoSeq();
        Pending waiting = null;
        // Only requests with a listener and isNeedCallback are tracked; the entry is stored before
        // the frame is queued, so even an instant reply finds it.
        if (listener != null && msg.isNeedCallback()) {
            // For example, a timeout of 0 gives 30000, so the deadline is now plus 30000 ms.
            long timeout = msg.getTimeout() > 0 ? msg.getTimeout() : DEFAULT_TIMEOUT;
            waiting = new Pending(msg, listener, System.currentTimeMillis() + timeout);
            pending.put(seq, waiting);
        }
        final Pending p = waiting;
        final ToServiceMsg request = msg;
        final SsoFrame frame = new SsoFrame(SsoFrame.KIND_REQUEST, seq, msg.getAppId(), msg.serviceCmd, msg.uin,
                msg.getWupBuffer());
        // The caller returns at once; connecting and writing happen on the sender thread, so any
        // IOException there, including a failed connect, is handled in this catch.
        sender.execute(new Runnable() {
            public void run() {
                try {
                    write(frame);
                    QLog.d(TAG, "send " + frame);
                } catch (IOException e) {
                    QLog.e(TAG, "send " + request + " error", e);
                    // remove(seq, p) succeeds only if no reply, timeout or cancel took the entry
                    // first, so the listener never also gets a send error.
                    if (p != null && pending.remove(frame.ssoSeq, p)) {
                        deliverFailure(p, CODE_SEND_ERROR, "\u53d1\u9001\u8bf7\u6c42\u5931\u8d25 " + e.getMessage());
                    }
                }
            }
        });
        // Returned before the frame is written; a later send failure reaches the listener, not
        // this caller as an exception.
        return seq;
    }

    private static void write(SsoFrame frame) throws IOException {
        // Connecting and writing under the lock keeps a close from the reader thread from swapping
        // socket and out while a frame is being written.
        synchronized (connLock) {
            ensureConnected();
            try {
                frame.writeTo(out);
            } catch (IOException e) {
                // Dropping the connection on a failed write makes the next frame reconnect;
                // passing the current socket lets closeConnection run its close callbacks.
                closeConnection(socket);
                throw e;
            }
        }
    }

    /** host and port of the server setting */
    public static InetSocketAddress getServerAddress() {
        // Split at the last colon, so "srv:9000" gives host srv and port 9000; a missing or
        // leading colon throws IllegalArgumentException, and a non-numeric port throws
        // NumberFormatException.
        String value = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).trim();
        int colon = value.lastIndexOf(':');
        if (colon <= 0) {
            throw new IllegalArgumentException(SERVER_PROPERTY + " must be host:port, is " + value);
        }
        return new InetSocketAddress(value.substring(0, colon), Integer.parseInt(value.substring(colon + 1)));
    }

    private static void ensureConnected() throws IOException {
        // isClosed only reflects a local close; a peer that drops the connection is noticed by the
        // reader loop or by a failed write, which then close the socket.
        if (socket != null && !socket.isClosed()) {
            return;
        }
        InetSocketAddress address = getServerAddress();
        final Socket s = new Socket();
        // 10 s connect timeout; a failure propagates through write to the sender's catch, and the
        // request's listener gets code 1009.
        s.connect(address, 10000);
        s.setTcpNoDelay(true);
        socket = s;
        out = new BufferedOutputStream(s.getOutputStream());
        final InputStream in = new BufferedInputStream(s.getInputStream());
        // The reader thread holds this socket, so when it ends it closes this connection and never
        // a newer one.
        Thread reader = new Thread("msf-reader") {
            public void run() {
                readLoop(s, in);
            }
        };
        reader.setDaemon(true);
        reader.start();
        // startTimer does nothing after its first call, so reconnecting never adds a second sweep.
        startTimer();
        String host = address.getHostString();
        String port = String.valueOf(address.getPort());
        GlobalManager.nowSocketConnAdd = host + ":" + port;
        QLog.d(TAG, "connected to " + GlobalManager.nowSocketConnAdd);
        // Runs after socket and out are set and still inside write's connLock, so these callbacks
        // run while the lock is held.
        if (helperCallbacker != null) {
            helperCallbacker.onConnOpened(host, port);
        }
        IPushCenter center = BaseApplication.getPushCenter();
        if (center != null) {
            center.onConnOpened();
        }
    }

    private static void closeConnection(Socket s) {
        synchronized (connLock) {
            // Ignores a socket that is no longer current, so a stale reader or a repeated close
            // fires the close callbacks once per connection.
            if (s == null || socket != s) {
                return;
            }
            try {
                s.close();
            } catch (IOException e) {
                QLog.d(TAG, "close error", e);
            }
            socket = null;
            out = null;
            GlobalManager.nowSocketConnAdd = null;
        }
        // When called from write, these callbacks still run under connLock, because write holds
        // it.
        if (helperCallbacker != null) {
            helperCallbacker.onConnClose();
        }
        IPushCenter center = BaseApplication.getPushCenter();
        if (center != null) {
            center.onConnClosed();
        }
    }

    /**
     * Ends on a clean end of stream (readFrom returns null) or on any IOException, such as a bad
     * frame length, then closes its socket; waiting requests are not failed here and expire
     * through the timer.
     */
    private static void readLoop(Socket s, InputStream in) {
        try {
            SsoFrame frame;
            while ((frame = SsoFrame.readFrom(in)) != null) {
                onFrame(frame);
            }
        } catch (IOException e) {
            QLog.d(TAG, "connection read error", e);
        }
        closeConnection(s);
    }

    private static void onFrame(SsoFrame frame) {
        QLog.d(TAG, "recv " + frame);
        // Built on the reader thread; only the listener or push-center call is queued.
        final FromServiceMsg from = new FromServiceMsg(frame.appId, frame.ssoSeq, frame.uin, frame.serviceCmd);
        from.putWupBuffer(frame.wup);
        // Any code other than success, transport codes included, goes to setBusinessFail together
        // with the frame's biz code and message.
        if (frame.resultCode == FromServiceMsg.RESULT_SUCCESS) {
            from.setMsgSuccess();
        } else {
            from.setBusinessFail(frame.resultCode, frame.bizCode, frame.message);
        }
        // Frames of any other kind, such as a request frame, are logged and otherwise ignored.
        if (frame.kind == SsoFrame.KIND_REPLY) {
            // A reply whose request already timed out, failed to send or was cancelled finds no
            // entry and is dropped.
            final Pending p = pending.remove(frame.ssoSeq);
            if (p == null) {
                QLog.d(TAG, "no request waits for " + frame);
                return;
            }
            // Carries the original request's id onto the reply before it is delivered.
            from.setRequestId(p.request.getRequestId());
            callbacks.execute(new Runnable() {
                public void run() {
                    deliver(p, from);
                }
            });
        } else if (frame.kind == SsoFrame.KIND_PUSH) {
            // Looked up per frame, so a push center installed later receives later pushes; pushes
            // that arrive while none is installed are dropped.
            final IPushCenter center = BaseApplication.getPushCenter();
            if (center == null) {
                QLog.d(TAG, "no push center for " + frame);
                return;
            }
            callbacks.execute(new Runnable() {
                public void run() {
                    try {
                        center.onFromServiceMsg(from);
                    } catch (Throwable t) {
                        QLog.e(TAG, "push " + from + " error", t);
                    }
                }
            });
        }
    }

    private static void deliver(Pending p, FromServiceMsg from) {
        // Runs on the callback thread; anything a listener throws is logged so that the thread
        // survives for later callbacks.
        try {
            // A reply whose command starts with "login." goes to AccountManager.onLoginReply
            // before the listener sees it.
            if (from.serviceCmd != null && from.serviceCmd.startsWith("login.")) {
                AccountManager.onLoginReply(p.request, from);
            }
            // An ActionListener also receives the original request; any other listener gets only
            // the reply.
            if (p.listener instanceof ActionListener) {
                ((ActionListener) p.listener).onRecvResp(p.request, from);
            } else {
                p.listener.onActionResult(from);
            }
        } catch (Throwable t) {
            QLog.e(TAG, "deliver " + from + " error", t);
        }
    }

    private static void deliverFailure(final Pending p, final int code, final String text) {
        // Uses the same callback thread as replies, so failures and replies are delivered in the
        // order they were queued.
        callbacks.execute(new Runnable() {
            public void run() {
                try {
                    if (p.listener instanceof ActionListener) {
                        ActionListener listener = (ActionListener) p.listener;
                        if (code == CODE_TIMEOUT) {
                            listener.onWaiteRespTimeout(p.request);
                        } else {
                            listener.onSendMsgError(p.request, code, text);
                        }
                    } else {
                        // Other listeners get a FromServiceMsg from Utils.constructResponse, with
                        // the code passed in both code positions and the text as its message.
                        p.listener.onActionResult(Utils.constructResponse(p.request, code, code, text, null));
                    }
                } catch (Throwable t) {
                    QLog.e(TAG, "deliver failure of " + p.request + " error", t);
                }
            }
        });
    }

    /**
     * synchronized so that only one timer is ever created.
     */
    private static synchronized void startTimer() {
        if (timer != null) {
            return;
        }
        timer = Executors.newSingleThreadScheduledExecutor(daemon("msf-timeout"));
        // Sweeps every 500 ms, so a deadline of 6000 may be reported at a sweep around 6400.
        timer.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                long now = System.currentTimeMillis();
                for (Map.Entry<Integer, Pending> e : pending.entrySet()) {
                    // remove(key, value) fails if a reply or cancel took the entry meanwhile, so
                    // no timeout is reported on top of it.
                    if (e.getValue().deadline <= now && pending.remove(e.getKey(), e.getValue())) {
                        deliverFailure(e.getValue(), CODE_TIMEOUT, "\u7b49\u5f85\u5e94\u7b54\u8d85\u65f6");
                    }
                }
            }
        }, 500, 500, TimeUnit.MILLISECONDS);
    }

    // ---------------------------------------------------------------- typed sends

    private static ToServiceMsg newMsg(int seq, int appid, byte msgType, String uin, String cmd, byte[] wup,
            long timeout, IBaseActionListener listener) {
        // msgType is kept only on the ToServiceMsg; the frame that send builds carries app id,
        // command, uin and body.
        ToServiceMsg msg = new ToServiceMsg("", uin, msgType, cmd);
        // The caller's seq is kept, except that -1 makes send draw a new one from seqFactory.
        msg.setRequestSsoSeq(seq);
        msg.setAppId(appid);
        msg.putWupBuffer(wup);
        // A timeout of 0 or less becomes 30 s when send computes the deadline.
        msg.setTimeout(timeout);
        msg.actionListener = listener;
        return msg;
    }

    public static int sendLoginMessage(int seq, int appid, byte msgType, String uin, String cmd, byte[] wup,
            int timeout, LoginActionListener listener) {
        // Takes the same path as any request; the reply also goes to AccountManager when cmd
        // starts with "login.".
        return send(newMsg(seq, appid, msgType, uin, cmd, wup, timeout, listener), listener);
    }

    /**
     * A business request; the loopback connection carries its body as it is, whether or not the
     * caller asks for encryption.
     */
    public static int sendBusinessMsg(int seq, int appid, byte msgType, String cmd, String uin, byte[] wup,
            int timeout, BusinessActionListener listener, boolean isEncrypt) {
        return send(newMsg(seq, appid, msgType, uin, cmd, wup, timeout, listener), listener);
    }

    private static UniPacket newPacket(String servant, String func) {
        // Encoded as UTF-8; each packet takes the next requestIdCounter value.
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("UTF-8");
        packet.setRequestId(requestIdCounter.incrementAndGet());
        packet.setServantName(servant);
        packet.setFuncName(func);
        return packet;
    }

    public static int requestVerifyCode(String uin, String verifyCode, int appid, int subcommand, int sign,
            String cookie, String picUrl, int flag, int timeout, IBaseActionListener listener) {
        UniPacket packet = newPacket("VerifyCode", "submit");
        packet.put("code", verifyCode);
        packet.put("subcmd", subcommand);
        packet.put("sign", sign);
        // A null cookie or picUrl becomes an empty string, so every field is always present in the
        // packet.
        packet.put("cookie", cookie == null ? "" : cookie);
        packet.put("picUrl", picUrl == null ? "" : picUrl);
        packet.put("flag", flag);
        ToServiceMsg msg = newMsg(seqFactory.incrementAndGet(), appid, (byte) 0, uin, "VerifyCode.submit",
                packet.encode(), timeout, listener);
        // The tag lives only on the in-memory message, not in the frame; cancelVerifyCode matches
        // on it.
        msg.extraData.putInt(VERIFY_SUBCMD, subcommand);
        return send(msg, listener);
    }

    public static int refreshVerifyPic(String picUrl, String uin, int appid, int subcommand, int sign, int flag,
            int timeout, IBaseActionListener listener) {
        UniPacket packet = newPacket("VerifyCode", "refresh");
        packet.put("subcmd", subcommand);
        packet.put("sign", sign);
        packet.put("picUrl", picUrl == null ? "" : picUrl);
        packet.put("flag", flag);
        ToServiceMsg msg = newMsg(seqFactory.incrementAndGet(), appid, (byte) 0, uin, "VerifyCode.refresh",
                packet.encode(), timeout, listener);
        msg.extraData.putInt(VERIFY_SUBCMD, subcommand);
        return send(msg, listener);
    }

    /**
     * Stops waiting for the verify-code requests of that sub command; their replies are dropped.
     */
    public static void cancelVerifyCode(int subcommand) {
        // Removing entries only stops the wait: the frames may still be sent, later replies are
        // dropped in onFrame, and no failure is delivered. Untagged requests read -1, so a
        // subcommand of -1 removes all of them.
        Iterator<Map.Entry<Integer, Pending>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Pending p = it.next().getValue();
            if (p.request.extraData.getInt(VERIFY_SUBCMD, -1) == subcommand) {
                it.remove();
            }
        }
    }

    public static int requestSignature(int appid, int type, String[] data, BusinessActionListener listener) {
        UniPacket packet = newPacket("SignatureSvc", "request");
        packet.put("type", type);
        ArrayList<String> list = new ArrayList<String>();
        // A null data array sends an empty list.
        if (data != null) {
            for (String s : data) {
                list.add(s);
            }
        }
        packet.put("data", list);
        // Signature requests use uin "0" and the 30 s default timeout.
        ToServiceMsg msg = newMsg(seqFactory.incrementAndGet(), appid, (byte) 0, "0", "SignatureSvc.request",
                packet.encode(), DEFAULT_TIMEOUT, listener);
        return send(msg, listener);
    }

    private static UniPacket configPacket(int cmdType) {
        UniPacket packet = newPacket("KQQ.ConfigService.ConfigServantObj", "ClientReq");
        // The type is stored boxed; report passes its byte widened to int.
        packet.put("iCmdType", Integer.valueOf(cmdType));
        return packet;
    }

    /**
     * Replaces the body of the caller's message; its command, uin, seq and listener come from msg
     * as the caller set them.
     */
    public static int report(byte type, String report, ToServiceMsg msg) {
        UniPacket packet = configPacket(type);
        packet.put("report", report == null ? "" : report);
        msg.putWupBuffer(packet.encode());
        return send(msg, msg.actionListener);
    }

    public static int referUploadServiceList(int type, ToServiceMsg msg) {
        msg.putWupBuffer(configPacket(type).encode());
        return send(msg, msg.actionListener);
    }

    // ---------------------------------------------------------------- device and stored settings

    private static SharedPreferences prefs() {
        // Opened from the application context on each call; all stored settings share this one
        // file.
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** the device's id (Android id) */
    public static String getImei() {
        // Gives ANDROID_ID, or an empty string when it is null.
        String id = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getCommonConfig() {
        return prefs().getString("common_config", null);
    }

    public static String getAPPIDConfig() {
        // The key includes the app id, so init must already have stored the application.
        return prefs().getString("appid_config_" + application.getAppid(), null);
    }

    public static String getUserConfig() {
        return prefs().getString("user_config", null);
    }

    public static void writeKsid(String uin, byte[] ksid) {
        // Stores the ksid as unwrapped Base64 under a key per uin; commit writes it synchronously.
        prefs().edit().putString("ksid_" + uin, Base64.encodeToString(ksid, Base64.NO_WRAP)).commit();
    }
}

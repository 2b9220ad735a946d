package com.tencent.qphone.base.kernel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Base64;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.HelperCallbacker;
import com.tencent.qphone.base.util.LoginActionListener;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qphone.base.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts of this device (stored in the app's preferences) and the login commands.
 * <p>
 * Login bodies (WUP packets, UTF-8, servant "login"), for the server side:
 * <ul>
 * <li>"login.auth" and "login.changeUinAuth" (func "auth"): uin (String: a number or an account
 * name), pwd (byte[]: MD5 of the password), loginType, subType (int), tokenLogin, needVerify
 * (boolean), token (byte[]), verifyCode (String, "" unless answering a challenge), refer (boolean,
 * true asks for a new challenge picture). Success: reply body with uin (String: the account's
 * number), sid (String), sig (byte[]). Wrong password: result 1001, code {@value #CODE_PASS_ERROR};
 * challenge: result 1001, code {@value #CODE_VERIFY_CODE}, body with pic (byte[]) and notestr
 * (String); other failures: result 1001 with the server's code and text.</li>
 * <li>"login.getSid" (func "getSid"): uin, sig. Success: body with sid.</li>
 * <li>"login.chgTok" (func "chgTok"): uin, sig, businessType, and each token entry under its own
 * name. Success: body with RespondCustomSig.</li>
 * </ul>
 */
public class AccountManager {

    /** business failure codes of the login commands */
    public static final int CODE_PASS_ERROR = 1;
    public static final int CODE_NOT_LOGIN = 2001;
    public static final int CODE_VERIFY_CODE = 2002;
    public static final int CODE_EXPIRED = 229;
    public static final int CODE_RELOGIN = 235;

    private static final String TAG = "AccountManager";
    private static final String PREFS = "msf_accounts";
    private static final String ACCOUNT_PREFIX = "account_";
    private static final String MAP_PREFIX = "uinmap_";

    /** account names (or long numbers) mapped to the uin the server gave at login */
    public static final ConcurrentHashMap uinMap = new ConcurrentHashMap();

    private static final HashMap<String, SimpleAccount> accounts = new HashMap<String, SimpleAccount>();
    private static boolean loaded = false;
    /** sso seq of a login waiting for its challenge to be answered, by uin */
    private static final ConcurrentHashMap<String, Integer> cachedSeqs = new ConcurrentHashMap<String, Integer>();
    /** what the last login of a uin was sent with, for answering or renewing its challenge */
    private static final ConcurrentHashMap<String, LoginParams> lastLogins = new ConcurrentHashMap<String, LoginParams>();

    static final class LoginParams {
        byte[] password;
        boolean tokenLogin;
        int loginType;
        int subLoginType;
        boolean needVerify;
        byte[] token;
    }

    // ---------------------------------------------------------------- storage

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized void ensureLoaded() {
        if (!loaded) {
            reloadUser();
        }
    }

    public static synchronized void reloadUser() {
        accounts.clear();
        uinMap.clear();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            if (e.getKey().startsWith(ACCOUNT_PREFIX)) {
                SimpleAccount account = SimpleAccount.parseSimpleAccount((String) e.getValue());
                if (account != null) {
                    accounts.put(account.getUin(), account);
                }
            } else if (e.getKey().startsWith(MAP_PREFIX)) {
                uinMap.put(e.getKey().substring(MAP_PREFIX.length()), e.getValue());
            }
        }
        loaded = true;
    }

    public static synchronized void saveAccount(SimpleAccount account) {
        ensureLoaded();
        accounts.put(account.getUin(), account);
        prefs().edit().putString(ACCOUNT_PREFIX + account.getUin(), account.toStoreString()).commit();
    }

    /**
     * The stored account of the uin (a mapped name is followed), or a new unsaved one.
     */
    public static synchronized SimpleAccount getAccount(String uin) {
        ensureLoaded();
        String real = mapUin(uin);
        SimpleAccount account = accounts.get(real);
        return account != null ? account : new SimpleAccount(real);
    }

    private static String mapUin(String uin) {
        String mapped = uin == null ? null : (String) uinMap.get(uin);
        return mapped != null ? mapped : uin;
    }

    public static synchronized ArrayList getUsers() {
        ensureLoaded();
        return new ArrayList(accounts.values());
    }

    public static synchronized ArrayList loadUserList() {
        reloadUser();
        return new ArrayList(accounts.values());
    }

    public static synchronized boolean isLoggedIn(String uin) {
        ensureLoaded();
        SimpleAccount account = accounts.get(mapUin(uin));
        return account != null && account.isLogined();
    }

    /**
     * Logs the account out (its sid and signature dropped); with clearAccount its record is
     * deleted too.
     */
    public static synchronized void removeUser(String uin, boolean clearAccount) {
        ensureLoaded();
        String real = mapUin(uin);
        SimpleAccount account = accounts.get(real);
        if (account == null) {
            return;
        }
        if (clearAccount) {
            accounts.remove(real);
            prefs().edit().remove(ACCOUNT_PREFIX + real).commit();
        } else {
            account.setLogined(false);
            account.removeAttribute(AccountKeys.SID);
            account.removeAttribute(AccountKeys.SIG);
            saveAccount(account);
        }
    }

    public static void removeUser(String uin) {
        removeUser(uin, true);
    }

    public static synchronized void markExpired(String uin) {
        SimpleAccount account = getAccount(uin);
        account.setLogined(false);
        account.removeAttribute(AccountKeys.SIG);
        saveAccount(account);
    }

    public static synchronized void refreshSig(String uin, byte[] sig) {
        SimpleAccount account = getAccount(uin);
        account.setAttribute(AccountKeys.SIG, Base64.encodeToString(sig, Base64.NO_WRAP));
        saveAccount(account);
    }

    private static byte[] getSig(String uin) {
        String sig = getAccount(uin).getAttribute(AccountKeys.SIG);
        return sig == null ? null : Base64.decode(sig, Base64.NO_WRAP);
    }

    public static String getSid(String uin) {
        return getAccount(uin).getAttribute(AccountKeys.SID);
    }

    /**
     * Stores an account given in its stored text form (as another app hands it over).
     *
     * @return its uin, or null when the text holds no account
     */
    public static String parseAndStoreAccount(String stored) {
        SimpleAccount account = SimpleAccount.parseSimpleAccount(stored);
        if (account == null) {
            return null;
        }
        saveAccount(account);
        return account.getUin();
    }

    /**
     * @return 0 when the uin has a logged-in account here (the helper callbacker is told), -1
     *         otherwise
     */
    public static int syncAccount(String uin) {
        if (!isLoggedIn(uin)) {
            return -1;
        }
        HelperCallbacker callbacker = BaseApplication.getApplicationHelperCallbacker();
        if (callbacker != null) {
            callbacker.onSyncUserSucc(mapUin(uin));
        }
        return 0;
    }

    /**
     * An account-sync request from another app: answers its listener with the stored account of
     * the request's uin (as attribute under the command), or a "not logged in" failure.
     */
    public static void handleSyncReq(ToServiceMsg msg) {
        int ret = syncAccount(msg.getUin());
        FromServiceMsg from;
        if (ret == 0) {
            SimpleAccount shared = SimpleAccount.parseSimpleAccount(getAccount(msg.getUin()).toStoreString());
            shared.removeAttribute(AccountKeys.PASSWORD);
            from = Utils.constructResponse(msg, FromServiceMsg.RESULT_SUCCESS, 0, null, shared.toStoreString());
        } else {
            from = Utils.constructResponse(msg, FromServiceMsg.RESULT_FAIL, CODE_NOT_LOGIN, "\u672a\u767b\u5f55", null);
        }
        if (msg.actionListener != null) {
            try {
                msg.actionListener.onActionResult(from);
            } catch (RemoteException e) {
                QLog.e(TAG, "sync reply error", e);
            }
        }
    }

    /** forgets the login of the uin that waits for its challenge to be answered */
    public static void cancelLoginChallenge(String uin) {
        cachedSeqs.remove(uin);
        lastLogins.remove(uin);
    }

    public static int getCachedSeq(String uin) {
        Integer seq = cachedSeqs.get(uin);
        return seq == null ? -1 : seq.intValue();
    }

    // ---------------------------------------------------------------- login bodies

    private static UniPacket loginPacket(String func, String uin) {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("UTF-8");
        packet.setRequestId(GlobalRuntime.requestIdCounter.incrementAndGet());
        packet.setServantName("login");
        packet.setFuncName(func);
        packet.put("uin", uin);
        return packet;
    }

    private static byte[] loginBody(String uin, LoginParams p, String verifyCode, boolean refer) {
        UniPacket packet = loginPacket("auth", uin);
        packet.put("pwd", p.password == null ? new byte[0] : p.password);
        packet.put("loginType", p.loginType);
        packet.put("subType", p.subLoginType);
        packet.put("tokenLogin", p.tokenLogin);
        packet.put("needVerify", p.needVerify);
        packet.put("token", p.token == null ? new byte[0] : p.token);
        packet.put("verifyCode", verifyCode == null ? "" : verifyCode);
        packet.put("refer", refer);
        return packet.encode();
    }

    public static byte[] buildLoginBytes(String uin, byte[] password, boolean tokenLogin, int loginType,
            int subLoginType, boolean needVerify, byte[] token) {
        LoginParams p = new LoginParams();
        p.password = password;
        p.tokenLogin = tokenLogin;
        p.loginType = loginType;
        p.subLoginType = subLoginType;
        p.needVerify = needVerify;
        p.token = token;
        lastLogins.put(uin, p);
        return loginBody(uin, p, null, false);
    }

    /**
     * The last login of the uin again, carrying the code the user typed; null when the uin has sent
     * no login.
     */
    public static byte[] buildVerifyCodeBuffer(String uin, String verifyCode, String cmd, int appid,
            IBaseActionListener listener) {
        LoginParams p = lastLogins.get(uin);
        return p == null ? null : loginBody(uin, p, verifyCode, false);
    }

    /** the last login of the uin again, asking for a new challenge picture; null as above */
    public static byte[] buildReferBuffer(String uin, String cmd, int appid, IBaseActionListener listener) {
        LoginParams p = lastLogins.get(uin);
        return p == null ? null : loginBody(uin, p, null, true);
    }

    /** null when the uin is not logged in (no signature to show) */
    public static byte[] buildTokenBuffer(String uin, int businessType, HashMap tokenMap) {
        byte[] sig = getSig(uin);
        if (sig == null || !isLoggedIn(uin)) {
            return null;
        }
        UniPacket packet = loginPacket("chgTok", uin);
        packet.put("sig", sig);
        packet.put("businessType", businessType);
        if (tokenMap != null) {
            for (Object o : tokenMap.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                packet.put((String) e.getKey(), e.getValue());
            }
        }
        return packet.encode();
    }

    /** key derived from the account's signature and ck: MD5(sig + ck); null without a signature */
    public static byte[] computeA2(String uin, byte[] ck) {
        byte[] sig = getSig(uin);
        return sig == null ? null : MD5.toMD5Byte(concat(sig, ck));
    }

    /** key derived from ck and the account's signature: MD5(ck + sig); null without a signature */
    public static byte[] computeA3(String uin, byte[] ck) {
        byte[] sig = getSig(uin);
        return sig == null ? null : MD5.toMD5Byte(concat(ck, sig));
    }

    /**
     * MD5 of the password MD5 the account last logged in with; null when none is stored.
     */
    public static byte[] getHa3(String uin) {
        String pwd = getAccount(uin).getAttribute(AccountKeys.PASSWORD);
        return pwd == null ? null : MD5.toMD5Byte(Base64.decode(pwd, Base64.NO_WRAP));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] x = a == null ? new byte[0] : a;
        byte[] y = b == null ? new byte[0] : b;
        byte[] r = new byte[x.length + y.length];
        System.arraycopy(x, 0, r, 0, x.length);
        System.arraycopy(y, 0, r, x.length, y.length);
        return r;
    }

    // ---------------------------------------------------------------- login sends

    /**
     * Sends a login: its reply goes through a ServiceResponseListener to msg's listener.
     */
    public static int sendLoginMsg(ToServiceMsg msg, byte[] password, boolean tokenLogin, int loginType,
            int subLoginType, boolean needVerify, byte[] token) {
        msg.putWupBuffer(buildLoginBytes(msg.getUin(), password, tokenLogin, loginType, subLoginType, needVerify, token));
        ServiceResponseListener listener = new ServiceResponseListener(msg);
        listener.passwordBytes = password;
        listener.isTokenLogin = tokenLogin;
        listener.loginType = loginType;
        listener.subLoginType = subLoginType;
        listener.needVerify = needVerify;
        listener.tokenBytes = token;
        return GlobalRuntime.send(msg, listener);
    }

    /**
     * Login under a long number (or name) the server maps to an account; the options ride in the
     * message's extras (__businessType, __Ckey).
     */
    public static int loginWithChangedUin(String uin, byte[] password, boolean ck, ToServiceMsg msg) {
        int businessType = msg.extraData.getInt("__businessType", 0);
        boolean tokenLogin = msg.extraData.getBoolean("__Ckey", false);
        return sendLoginMsg(msg, password, tokenLogin, businessType, 0, ck, new byte[0]);
    }

    public static int fetchSid(String uin, ToServiceMsg msg) {
        UniPacket packet = loginPacket("getSid", uin);
        byte[] sig = getSig(uin);
        packet.put("sig", sig == null ? new byte[0] : sig);
        msg.putWupBuffer(packet.encode());
        return GlobalRuntime.send(msg, msg.actionListener);
    }

    // ---------------------------------------------------------------- login replies

    private static UniPacket decode(FromServiceMsg from) {
        byte[] body = from.getWupBuffer();
        if (body == null || body.length == 0) {
            return null;
        }
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("UTF-8");
        packet.decode(body);
        return packet;
    }

    /**
     * Takes in what a login command's reply tells before its listener sees it: a successful login
     * stores the account as logged in (its attribute under the command), a challenge puts "pic" and
     * "notestr" in the extras and keeps the seq for the answer, a sid reply stores the sid and is
     * handed on as "RespondReFetchSid" with the sid's bytes.
     */
    static void onLoginReply(ToServiceMsg request, FromServiceMsg from) {
        String cmd = from.serviceCmd;
        String requestUin = request.getUin();
        UniPacket packet = decode(from);
        if (from.isSuccess()) {
            cachedSeqs.remove(requestUin);
            if ("login.auth".equals(cmd) || "login.changeUinAuth".equals(cmd)) {
                String uin = packet == null ? null : (String) packet.get("uin");
                if (uin == null || uin.length() == 0) {
                    uin = requestUin;
                }
                if (!uin.equals(requestUin)) {
                    uinMap.put(requestUin, uin);
                    prefs().edit().putString(MAP_PREFIX + requestUin, uin).commit();
                }
                SimpleAccount account = getAccount(uin);
                account.setLogined(true);
                if (packet != null) {
                    String sid = (String) packet.get("sid");
                    byte[] sig = (byte[]) packet.get("sig");
                    account.setAttribute(AccountKeys.SID, sid);
                    if (sig != null) {
                        account.setAttribute(AccountKeys.SIG, Base64.encodeToString(sig, Base64.NO_WRAP));
                    }
                }
                LoginParams p = lastLogins.get(requestUin);
                if (p != null && p.password != null) {
                    account.setAttribute(AccountKeys.PASSWORD, Base64.encodeToString(p.password, Base64.NO_WRAP));
                }
                saveAccount(account);
                from.uin = uin;
                from.addAttribute(cmd, account);
            } else if ("login.getSid".equals(cmd)) {
                String sid = packet == null ? null : (String) packet.get("sid");
                if (sid != null) {
                    SimpleAccount account = getAccount(requestUin);
                    account.setAttribute(AccountKeys.SID, sid);
                    saveAccount(account);
                    from.addAttribute(cmd, sid);
                    from.addAttribute("RespondReFetchSid", sid.getBytes());
                    from.serviceCmd = "RespondReFetchSid";
                }
            }
        } else if (from.getBusinessFailCode() == CODE_VERIFY_CODE) {
            cachedSeqs.put(requestUin, request.getRequestSsoSeq());
            if (packet != null) {
                from.extraData.putByteArray("pic", (byte[]) packet.get("pic"));
                from.extraData.putString("notestr", (String) packet.get("notestr"));
            }
        }
    }

    /**
     * Tells a login listener the outcome of its login command's reply.
     */
    public static void handleLoginResponse(ToServiceMsg request, FromServiceMsg resp, LoginActionListener listener) {
        String uin = request != null ? request.getUin() : resp.getUin();
        if (resp.isSuccess()) {
            if (resp.serviceCmd.equals("login.chgTok")) {
                listener.onChangeTokenSucc(request, resp);
            } else {
                listener.onLoginSucc(getAccount(resp.getUin()));
            }
        } else if (resp.getBusinessFailCode() == CODE_VERIFY_CODE) {
            listener.onLoginRecvVerifyCode(uin, resp.extraData.getByteArray("pic"), resp.extraData.getString("notestr"));
        } else if (resp.getBusinessFailCode() == CODE_PASS_ERROR) {
            listener.onLoginPassError(uin, resp.getBusinessFailMsg());
        } else {
            listener.onLoginFailed(uin, resp.getBusinessFailCode(), resp.getBusinessFailMsg());
        }
    }
}

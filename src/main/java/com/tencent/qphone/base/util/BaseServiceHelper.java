package com.tencent.qphone.base.util;

import android.os.RemoteException;

import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.kernel.BaseServiceProxyFactory;
import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.kernel.GlobalRuntime;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * An app's way into the service layer: sends its requests to the sub-service they name, logs its
 * accounts in, and answers verify-code challenges. Replies go to the listener the helper was made
 * with, unless a request carries its own.
 */
public class BaseServiceHelper {

    /** login sub type of a login by account name instead of number */
    public static final int SUB_LOGIN_BY_NAME = 1;
    private static final int LOGIN_BUSINESS_TYPE = 16;
    private static final int TIMEOUT = 30000;

    final int appid;
    final IBaseActionListener listener;

    private BaseServiceHelper(int appid, IBaseActionListener listener) {
        this.appid = appid;
        this.listener = listener;
    }

    public static BaseServiceHelper getBaseServiceHelper(int appid, IBaseActionListener listener) {
        return new BaseServiceHelper(appid, listener);
    }

    private void fill(ToServiceMsg msg) {
        if (msg.getAppId() == -1) {
            msg.setAppId(appid);
        }
        if (msg.actionListener == null) {
            msg.actionListener = listener;
        }
    }

    /**
     * Hands the request to the sub-service named by its destination service id.
     */
    public void sendMsg(ToServiceMsg msg) throws RemoteException {
        fill(msg);
        BaseServiceProxyFactory.sendMsg(msg);
    }

    /**
     * Asks the sub-service for an immediate answer (e.g. a cached reply); null when it has none.
     */
    public FromServiceMsg sendSyncToServiceMsg(ToServiceMsg msg) throws RemoteException {
        fill(msg);
        return BaseServiceProxyFactory.sendSyncMsg(msg);
    }

    // ---------------------------------------------------------------- login

    private ToServiceMsg loginMsg(String uin, String cmd, int timeout) {
        ToServiceMsg msg = new ToServiceMsg("", uin, (byte) 0, cmd);
        msg.setAppId(appid);
        msg.setTimeout(timeout);
        msg.actionListener = listener;
        msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
        return msg;
    }

    public int login(String uin, byte[] passwd) {
        ToServiceMsg msg = loginMsg(uin, "login.auth", TIMEOUT);
        return AccountManager.sendLoginMsg(msg, passwd, false, LOGIN_BUSINESS_TYPE, 0, false, new byte[0]);
    }

    /** login by account name; the server maps the name to its number (see AccountManager) */
    public int loginTencentMicBlog(String name, byte[] passwd) {
        ToServiceMsg msg = loginMsg(name, "login.auth", TIMEOUT);
        return AccountManager.sendLoginMsg(msg, passwd, false, LOGIN_BUSINESS_TYPE, SUB_LOGIN_BY_NAME, false,
                new byte[0]);
    }

    public int changeUinAndLogin(String uin, byte[] passwd, int timeout, boolean ck, int businessType) {
        if (passwd == null || passwd.length == 0) {
            throw new IllegalArgumentException("login password is empty");
        }
        ToServiceMsg msg = loginMsg(uin, "login.changeUinAuth", timeout);
        msg.extraData.putInt("__buFlag", LOGIN_BUSINESS_TYPE);
        msg.extraData.putInt("__businessType", businessType);
        msg.extraData.putBoolean("__Ckey", false);
        return AccountManager.loginWithChangedUin(uin, passwd, ck, msg);
    }

    /**
     * @return a reply with attribute "login.getStatus": 1000 when the uin is logged in here, 2001
     *         when not
     */
    public FromServiceMsg isUserLogined(String uin) {
        FromServiceMsg from = new FromServiceMsg(uin, "login.getStatus");
        from.setAppId(appid);
        from.setMsgSuccess();
        from.addAttribute("login.getStatus",
                Integer.valueOf(AccountManager.isLoggedIn(uin) ? FromServiceMsg.RESULT_SUCCESS : AccountManager.CODE_NOT_LOGIN));
        return from;
    }

    /**
     * @return the stored sid as attribute "login.getSid" (result 1000), or a "not logged in"
     *         failure
     */
    public FromServiceMsg getSID(String uin) {
        FromServiceMsg from = new FromServiceMsg(uin, "login.getSid");
        from.setAppId(appid);
        String sid = AccountManager.getSid(uin);
        if (AccountManager.isLoggedIn(uin) && sid != null) {
            from.setMsgSuccess();
            from.addAttribute("login.getSid", sid);
        } else {
            from.setBusinessFail(AccountManager.CODE_NOT_LOGIN, "\u672a\u767b\u5f55");
        }
        return from;
    }

    /**
     * Asks the server for a new sid; it arrives at the listener as "RespondReFetchSid". Not logged
     * in: the listener gets a "not logged in" failure and -1 is returned.
     */
    public int refetchSid(String uin, int timeout) throws RemoteException {
        if (!AccountManager.isLoggedIn(uin)) {
            FromServiceMsg from = new FromServiceMsg(uin, "login.getSid");
            from.setAppId(appid);
            from.setBusinessFail(AccountManager.CODE_NOT_LOGIN, "\u672a\u767b\u5f55");
            if (listener != null) {
                listener.onActionResult(from);
            }
            return -1;
        }
        return AccountManager.fetchSid(uin, loginMsg(uin, "login.getSid", timeout));
    }

    // ---------------------------------------------------------------- verify codes

    private int sendLoginChallenge(String uin, byte[] body) throws Exception {
        if (body == null) {
            return -1;
        }
        ToServiceMsg msg = loginMsg(uin, "login.auth", TIMEOUT);
        msg.putWupBuffer(body);
        int seq = AccountManager.getCachedSeq(uin);
        if (seq != -1) {
            msg.setRequestSsoSeq(seq);
        }
        return GlobalManager.sendSsoMsg(msg);
    }

    /** answers the login challenge of the uin; -1 when it has no login waiting */
    public int sendLoginVerifyCode(String uin, String code) throws Exception {
        return sendLoginChallenge(uin, AccountManager.buildVerifyCodeBuffer(uin, code, "login.auth", appid, listener));
    }

    /** asks for a new picture for the login challenge of the uin; -1 as above */
    public int refreshLoginVerifyCode(String uin) throws Exception {
        return sendLoginChallenge(uin, AccountManager.buildReferBuffer(uin, "login.auth", appid, listener));
    }

    public void cancelLoginVerifyCode(String uin) {
        AccountManager.cancelLoginChallenge(uin);
    }

    /**
     * Answers a business challenge, sent as "VerifyCode.submit": subcmd is the challenged request's
     * sso seq, sign its app seq, cookie its verify sid, picUrl the challenged servant and flag its
     * WUP request id.
     */
    public int sendBusinessVerifyCode(String servantName, String uin, String code, String sid, int seq,
            int wupRequestId, int ssoSeq) {
        return GlobalRuntime.requestVerifyCode(uin, code, appid, ssoSeq, seq, sid, servantName, wupRequestId, TIMEOUT,
                listener);
    }

    /** asks for a new picture for a business challenge ("VerifyCode.refresh", fields as above) */
    public int refreshBusinessVerifyPicBuffer(String servantName, String uin, String sid, int seq, int wupRequestId,
            int ssoSeq) {
        return GlobalRuntime.refreshVerifyPic(servantName, uin, appid, ssoSeq, seq, wupRequestId, TIMEOUT, listener);
    }

    public void cancelBusinessVerifyCode(String uin, int ssoSeq) {
        GlobalRuntime.cancelVerifyCode(ssoSeq);
    }
}

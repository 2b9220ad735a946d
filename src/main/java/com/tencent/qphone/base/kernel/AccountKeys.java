package com.tencent.qphone.base.kernel;

/**
 * Names of the attributes the kernel keeps on an account, and the token check timing.
 */
final class AccountKeys {
    /** time (ms) of the last token check of the account */
    static final String LAST_CHECK_TIME = "_lastCheckTime";
    /** the account's signature (Base64) */
    static final String SIG = "_sig";
    /** the session id the server gave at login */
    static final String SID = "_sid";
    /** the MD5 of the password the account last logged in with (Base64) */
    static final String PASSWORD = "_pwd";
    /** a signature is refreshed once this long (ms) has passed since the last check or login */
    static final long CHECK_INTERVAL = 24L * 60 * 60 * 1000;
}

/*
 * Stands in for the messaging SDK's account record com.tencent.qphone.base.remote.SimpleAccount,
 * which no registry serves: one uin with its login state and named string attributes (signature,
 * check time, ...), written from the app's callers. It has a one-line text form for storing it
 * (toStoreString / parseSimpleAccount) and is Parcelable, as listeners receive it across Binder.
 */
package com.tencent.qphone.base.remote;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class SimpleAccount implements Parcelable {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String KEY_UIN = "uin";
    private static final String KEY_LOGINED = "_logined";
    private static final String KEY_LOGIN_TIME = "_loginTime";

    private final HashMap<String, String> attributes = new HashMap<String, String>();

    public SimpleAccount(String uin) {
        attributes.put(KEY_UIN, uin);
    }

    private SimpleAccount() {
    }

    public String getUin() {
        return attributes.get(KEY_UIN);
    }

    public boolean isLogined() {
        return "true".equals(attributes.get(KEY_LOGINED));
    }

    /** marks the account logged in (stamping the login time) or logged out */
    public void setLogined(boolean logined) {
        attributes.put(KEY_LOGINED, String.valueOf(logined));
        if (logined) {
            attributes.put(KEY_LOGIN_TIME, String.valueOf(System.currentTimeMillis()));
        }
    }

    public long getLoginTime() {
        String time = attributes.get(KEY_LOGIN_TIME);
        return time == null ? 0L : Long.parseLong(time);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, String value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    public void removeAttribute(String key) {
        attributes.remove(key);
    }

    /** one line: key=value pairs joined by '&', both sides Base64 (URL-safe, no padding) */
    public String toStoreString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    /** reads the form toStoreString writes; null when it holds no uin */
    public static SimpleAccount parseSimpleAccount(String stored) {
        if (stored == null || stored.length() == 0) {
            return null;
        }
        SimpleAccount account = new SimpleAccount();
        for (String pair : stored.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                account.attributes.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return account.getUin() == null ? null : account;
    }

    private static String encode(String s) {
        return Base64.encodeToString(s.getBytes(UTF8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static String decode(String s) {
        return new String(Base64.decode(s, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), UTF8);
    }

    @Override
    public String toString() {
        return "SimpleAccount[" + getUin() + ",logined=" + isLogined() + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(attributes.size());
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            out.writeString(e.getKey());
            out.writeString(e.getValue());
        }
    }

    public static final Parcelable.Creator<SimpleAccount> CREATOR = new Parcelable.Creator<SimpleAccount>() {
        public SimpleAccount createFromParcel(Parcel in) {
            SimpleAccount account = new SimpleAccount();
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                account.attributes.put(in.readString(), in.readString());
            }
            return account;
        }

        public SimpleAccount[] newArray(int size) {
            return new SimpleAccount[size];
        }
    };
}
